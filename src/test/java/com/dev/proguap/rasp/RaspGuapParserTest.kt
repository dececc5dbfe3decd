/*
 * Checks how timetable pages become weeks, group lists and teacher lists. Server cases go through
 * RaspServer's callbacks, and one hand-built page goes straight to RaspGuapParser.parsePars. Every
 * server call is asynchronous: the test stores the callback's value in a local var and polls it
 * with waitFor before asserting. Failures arrive through setOnError instead of the result
 * callback, so the error tests register that handler before starting any request.
 */
package com.dev.proguap.rasp

import com.dev.proguap.AppTest
import com.dev.proguap.Data.parsers.RaspGuapParser
import com.dev.proguap.Data.repositories.RaspServer
import com.dev.proguap.Fragments.raspGuap.Obj.AllGroups
import com.dev.proguap.Fragments.raspGuap.Obj.AllPreps
import com.dev.proguap.Fragments.raspGuap.Obj.Para
import com.dev.proguap.Fragments.raspGuap.Obj.Week
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RaspGuapParser's reading of guap.ru/rasp pages, fetched through RaspServer from the replacement server. */
@RunWith(RobolectricTestRunner::class)
class RaspGuapParserTest : AppTest() {

    /**
     * Runs one group request and blocks until its callback delivers. waitFor's result is asserted,
     * so a timeout fails here rather than as a null-pointer error at the !! below.
     */
    private fun group(id: String): List<Week> {
        var weeks: List<Week>? = null
        RaspServer(app).getGroup(id) { weeks = it }
        assertTrue(waitFor { weeks != null })
        return weeks!!
    }

    /**
     * Flattens a lesson to one string so a whole lesson is checked in one assertEquals: number,
     * type and subject, then building and rooms, then the joined group and teacher texts.
     */
    private fun Para.line() = "$less $type $disc | $build $rooms | $groupsText | $prepsText"

    @Test
    fun weeksLessonsPlacesAndPeople() {
        val weeks = group("101")
        // Unmarked lessons go to both weeks, "up" ones to the first and "dn" ones to the second;
        // lessons outside the grid go to each week's last day.
        assertEquals(listOf("Пн", "Вт", "Ср", "Чт", "Пт", "Вне сетки"), weeks[0].days.map { it.name })
        assertEquals(listOf("Пн", "Вт", "Ср", "Чт", "Вне сетки"), weeks[1].days.map { it.name })
        // The outside-grid day carries index 7, not its list position 4, while the real days keep
        // 0 to 3.
        assertEquals(listOf(0, 1, 2, 3, 7), weeks[1].days.map { it.day })
        val monday0 = weeks[0].days[0].paras
        assertEquals(listOf(
            "1 Л Математический анализ | Гаст. 12-15 | М141; М142 | Иванова А.П. — доцент",
            "2 ПР Математический анализ | Гаст. 31-08 | М141 | Иванова А.П. — доцент",
            "3 ЛР Программирование | Б.М. 52-11 | М141 | Петров С.В. — старший преподаватель"
        ), monday0.map { it.line() })
        // Only lessons 1 and 3 reach the second Monday; lesson 2 is first-week only.
        assertEquals(listOf(1, 3), weeks[1].days[0].paras.map { it.less })
        assertEquals("3 ПР Физика | Лен. 14-06 | М141 | Соколов Н.К. — профессор", weeks[1].days[1].paras.single().line())
        // groups holds the ids taken from the links and groupsName the shown names, in the same
        // order; countGroup is their count.
        assertArrayEquals(arrayOf("101", "102"), monday0[0].groups)
        assertArrayEquals(arrayOf("М141", "М142"), monday0[0].groupsName)
        assertEquals(2, monday0[0].countGroup)
        val friday = weeks[0].days[4].paras.single()
        assertArrayEquals(arrayOf("202", "203"), friday.preps)
        assertArrayEquals(arrayOf("Петров С.В. — старший преподаватель", "Соколов Н.К. — профессор"), friday.prepName)

        // Both weeks share the same outside-grid lessons.
        assertEquals(weeks[0].days[5].paras, weeks[1].days[4].paras)
        val outside = weeks[1].days[4].paras.single()
        assertEquals("9 ПР Физическая культура | Гаст. спортзал | М141; М142; К141 | Соколов Н.К. — профессор", outside.line())
        // dept holds the same place text that this lesson's rooms field shows.
        assertEquals("спортзал", outside.dept)
    }

    @Test
    fun listsSkipTheEmptyOptionAndAPageWithoutTimetableIsAnError() {
        var groups: AllGroups? = null
        var preps: AllPreps? = null
        val server = RaspServer(app)
        // Both list requests run at once on one server object, and the wait needs both callbacks
        // to have fired.
        server.getAllGroup { groups = it }
        server.getAllPrep { preps = it }
        assertTrue(waitFor { groups != null && preps != null })
        // The empty option of each list is left out, so three ids and three names remain, paired
        // by position.
        assertEquals(listOf("101", "102", "103"), groups!!.ids)
        assertEquals(listOf("М141", "М142", "К141"), groups!!.names)
        assertEquals(listOf("201", "202", "203"), preps!!.ids)
        assertEquals("Соколов Н.К. — профессор", preps!!.names[2])

        var error: String? = null
        var weeks: List<Week>? = null
        server.setOnError { error = it }
        // Id 999 has no timetable page, so both the group and the teacher request must end in the
        // error handler without ever calling the weeks callback.
        server.getGroup("999") { weeks = it }
        server.getPrep("999") { weeks = it }
        assertTrue(waitFor { error != null })
        assertEquals("error parse", error)
        assertEquals(null, weeks)
    }

    @Test
    fun aTeacherListPageWithoutTheListIsAnError() {
        val server = RaspServer(app)
        // A page the teacher list cannot be read from: the exam timetable's, which has only the group list.
        RaspServer::class.java.getDeclaredField("ALL_PREP").apply { isAccessible = true }.set(server, "https://raspsess.guap.ru/")
        var error: String? = null
        var preps: AllPreps? = null
        server.setOnError { error = it }
        server.getAllPrep { preps = it }
        assertTrue(waitFor { error != null })
        assertEquals("error parse", error)
        assertEquals(null, preps)
    }

    @Test
    fun aLessonPlacedWithoutARoomKeepsItsBuildingAndTheOtherLessons() {
        // The replacement server always prints a room, so the page is given here, laid out as its pages are.
        fun study(type: String, place: String) = "<div class=\"study\"><span><b>$type</b> &ndash; Математический анализ <em>$place</em></span>" +
            "<div><span class=\"groups\">Группы: <a href=\"?g=101\">М141</a></span> " +
            "<span class=\"preps\">Преподаватели: <a href=\"?p=201\">Иванова А.П. — доцент</a></span></div></div>\n"
        // Laid out like a result block: a heading, a day title, then an h4 per lesson number, each
        // followed by its study block.
        val page = "<div class=\"result\"><h2><b>Группа М141</b></h2>\n<h3>Понедельник</h3>\n" +
            "<h4>1 пара (9:30–11:00)</h4>\n" + study("Л", "Гастелло 15") +
            "<h4>2 пара (11:10–12:40)</h4>\n" + study("ПР", "Гастелло 15, ауд. 31-08") + "</div>\n"
        // parsePars works on the string alone, with no network; [0] is the first week and its
        // single day is Monday.
        val monday = RaspGuapParser.parsePars(page, app)[0].days.single().paras
        // Both lessons keep the abbreviated building, although only the second place has an "ауд."
        // part.
        assertEquals(listOf(1 to "Гаст.", 2 to "Гаст."), monday.map { it.less to it.build })
        // A place without a room gives an empty rooms string; the lesson itself is kept.
        assertEquals(listOf("", "31-08"), monday.map { it.rooms })
    }
}
