/*
 * Parses schedule HTML pages into lists for the app: the group and teacher option lists from two
 * select elements, and the classes of a timetable sorted into two week objects. Everything works
 * by splitting strings on fixed markup fragments rather than by parsing the HTML. parsePars walks
 * day headers, then time slots, then study blocks, building one Para per block. It sorts each Para
 * by parity into per-week day lists through addInListPars. Class times that are not numbers are
 * collected separately and appended to both weeks at the end.
 */
package com.dev.proguap.Data.parsers

import android.content.Context
import android.os.Parcel
import com.dev.proguap.Fragments.raspGuap.Obj.AllGroups
import com.dev.proguap.Fragments.raspGuap.Obj.AllPreps
import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp
import com.dev.proguap.Fragments.raspGuap.Obj.Para
import com.dev.proguap.Fragments.raspGuap.Obj.Week
import com.dev.proguap.R

/**
 * Holds only static helpers in its companion object and keeps no state between calls.
 */
class RaspGuapParser {

    companion object {
        /**
         * Day labels indexed by getNumberDay's result, so index 7, the fallback for any
         * unrecognised header, gets the last label.
         */
        private val days = arrayOf("Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс", "Вне сетки")

        /**
         * Reads the options of the first select on the page. Any chunk without a ">" or a value
         * attribute, such as the text before the first option, throws inside the loop and is
         * skipped. The two returned lists stay parallel, so index i of the URLs matches index i of
         * the names.
         */
        @JvmStatic
        fun getGroups(response: String): AllGroups{
            val urlsGroup = ArrayList<String>()
            val GroupGUAP = ArrayList<String>()
            // Index 0 is the markup before the first select, so [1] is the first select. A page
            // with no select throws here.
            val dataGroups = response.split("<select name=")[1]
            val options = dataGroups.split("<option ")

            for (line in options) {
                try {
                    val nameGroup = line.split(">")[1].split("</")[0]
                    val urlGroup = line.split("value=\"")[1].split("\"")[0]

                    // dataGroups holds the options of every later select as well. The loop stops only
                    // when it reaches this option name.
                    if (nameGroup == "Б.Морская 67")
                        break

                    // The option whose value is "-1" is not added.
                    if (urlGroup == "-1")
                        continue

                    urlsGroup.add(urlGroup)
                    GroupGUAP.add(nameGroup)
                } catch (Ignored: Exception) {
                }
            }

            return AllGroups(urlsGroup, GroupGUAP)
        }

        /**
         * Same loop as getGroups, but it reads from the second select ([2]) onward, and it stops
         * at the same option name.
         */
        @JvmStatic
        fun getPreps(response: String): AllPreps {
            val urlsPreps  = ArrayList<String>()
            val PrepsGUAP = ArrayList<String>()

            val dataPreps = response.split("<select name=")[2]
            val options = dataPreps.split("<option ")

            for (line in options) {
                try {
                    val nameGroup = line.split(">")[1].split("</")[0]
                    val urlGroup = line.split("value=\"")[1].split("\"")[0]

                    if ("Б.Морская 67" == nameGroup)
                        break

                    if (urlGroup == "-1")
                        continue

                    urlsPreps.add(urlGroup)
                    PrepsGUAP.add(nameGroup)
                } catch (Ignored: Exception) {
                }
            }

            return AllPreps(urlsPreps, PrepsGUAP)
        }

        /**
         * Returns exactly two weeks, in a fixed order: the first has type 1 and holds classes
         * marked "up", the second has type 2 and holds classes marked "dn". Classes with neither
         * mark go into both. Each h3 header is one day, each h4 is one time slot, and each study
         * div is one class.
         */
        @JvmStatic
        fun parsePars(response: String, context: Context): List<Week> {
            val weeks = ArrayList<Week>()
            val week1 = Week()
            val week2 = Week()

            week1.name = context.resources.getString(R.string.name_week_no_odd)
            week2.name = context.resources.getString(R.string.name_week_odd)

            week1.type = 1
            week2.type = 2

            val week1Days = ArrayList<DayRasp>()
            val week2Days = ArrayList<DayRasp>()
            // Collects classes whose time is not a number. These are added to both weeks after
            // parsing.
            val week2OneDays = ArrayList<DayRasp>()

            var dayString = ""
            val dataSeparateByParityClasses = response.split("<div class=\"result\">")[1]
            val data = dataSeparateByParityClasses.split("<h3>")

            data.forEach {

                // A header containing "<b>" is skipped entirely, along with all the classes under
                // it.
                dayString = it.split("</h3>")[0]
                if (dayString.contains("<b>")) {
                    return@forEach
                }

                var data = it.split("</h3>")
                data = data[1].split("<h4>")

                var time: String = ""
                data.forEach {
                    if (it == "")
                        return@forEach
                    val timeData = it.split("</h4>")[0] //Время
                    // Keeps only the first word of the h4 text, which is later parsed as the class
                    // number.
                    time = timeData.split(" ")[0]

                    data = it.split("<div class=\"study\">")

                    data.forEach {

                        if (it.split("<span>").size == 1) //Ошибка верстки?
                            return@forEach

                        // Only the first span is inspected. If neither class is found, parity
                        // stays -1 and the class counts for both weeks.
                        var parity = -1
                        when {
                            it.split("<span>")[1].split("</span>")[0].contains("class=\"dn\"") -> {//Parity
                                parity = 2
                            }
                            it.split("<span>")[1].split("</span>")[0].contains("class=\"up\"") -> {//Parity
                                parity = 1
                            }
                        }

                        // Takes the text after the last "</b>" and before "<em>", with the dash
                        // entity removed, as the discipline name.
                        val disc =
                            it.split("</b>".toRegex()).map { it }.last()
                                .split("<em>".toRegex())[0].trim().replace(
                                    "&ndash; ",
                                    ""
                                ) //Название пары и тип занятия

                        var builds =
                            it.split("</b>".toRegex()).map { it }.last()
                                .split("<em>".toRegex())[1]
                                .split("</em>".toRegex())[0].trim().replace("&ndash;", "")//адрес пары

                        // Holds the same em text as builds until it is split below.
                        var rooms =
                            it.split("</b>".toRegex()).map { it }.last()
                                .split("<em>".toRegex())[1]
                                .split("</em>".toRegex())[0].trim().replace("&ndash;", "")

                        // Expects "building, ауд. room", for example "Гастелло 15, ауд. 12", which
                        // gives builds "Гастелло 15" and rooms "12". Text without ", " is taken
                        // as the building alone, with an empty room.
                        val tempArr = rooms.split(", ")
                        rooms = tempArr.getOrElse(1) { "" }.replace("ауд. ", "").trim()

                        builds = tempArr[0]

                        // The text inside the first bold tag is stored as the class type.
                        val type = it.split("<b>")[1].split("</b>")[0] //Лекция или Пр или Лаб

                        val dataInf = it.split("<div>")[1].split("</div>")[0]

                        // The group and teacher lists come back as a URL string joined by "::" and
                        // a name string joined by "; ", in matching order.
                        val groups = parseGroupOrPrep("groups", dataInf)
                        val groupsURL = groups.first
                        val groupNames = groups.second

                        val preps = parseGroupOrPrep("preps", dataInf)
                        val prepsURL = preps.first
                        val prepsNames = preps.second

                        // An unrecognised header such as an outside-the-grid title maps to 7.
                        val day = getNumberDay(dayString)

                        val para0 = Para()
                        // Shortens the three known building names, for example "Гастелло 15"
                        // becomes "Гаст."; other names are kept as they are.
                        para0.build =
                            builds.replace("Б.Морская 67", "Б.М.")
                                .replace("Ленсовета 14", "Лен.")
                                .replace("Гастелло 15", "Гаст.")

                        // Any non-numeric time falls back to 9, and the parity branch below checks
                        // for that value.
                        try {
                            para0.less = Integer.parseInt(time)
                        } catch (e: Exception) {
                            para0.less = 9
                        }

                        para0.rooms = rooms
                        para0.disc = disc
                        para0.day = day
                        para0.groupsText = groupNames
                        para0.setGroups(groupsURL)
                        para0.prepsText = prepsNames
                        para0.type = type
                        para0.setPreps(prepsURL)
                        // With parity -1 and class number 9, the room text is also stored in dept
                        // and the class goes only to the shared list with week 2. With parity -1
                        // and any other class number, a copy goes to week 2 and the original goes
                        // to week 1.
                        when (parity) {
                            -1//СПАРЕНА
                            -> if (para0.less == 9) {
                                para0.dept = rooms
                                para0.week = 2
                                addInListPars(week2OneDays, para0, dayString)
                            } else {
                                // Each week gets its own Para, so week 2 keeps its week number.
                                val para2 = Parcel.obtain().run { para0.writeToParcel(this, 0); setDataPosition(0); Para.CREATOR.createFromParcel(this).also { recycle() } }
                                para2.week = 2
                                addInListPars(week2Days, para2, dayString)
                                para0.week = 1
                                addInListPars(week1Days, para0, dayString)
                            }
                            1//Числитель
                            -> {
                                para0.week = 1
                                addInListPars(week1Days, para0, dayString)
                            }
                            2//Знаменатель
                            -> {
                                para0.week = 2
                                addInListPars(week2Days, para0, dayString)
                            }
                        }


                    }
                }
            }

            // Each week lists its regular days first, then the days outside the grid.
            week1Days.addAll(week2OneDays)
            // The same DayRasp objects from week2OneDays end up in both lists, so changing one of
            // them in a week changes it in the other.
            week1.days = week1Days
            week2Days.addAll(week2OneDays)
            week2.days = week2Days
            weeks.add(week1)
            weeks.add(week2)

            return weeks
        }

        /**
         * For type "groups" it reads links of the form "?g=", otherwise links of the form "?p=".
         * For example, two links g=12 "A" and g=34 "B" give the pair ("12::34", "A; B"). If the
         * span is missing, both strings are empty.
         */
        private fun parseGroupOrPrep(type: String, dataInf: String): Pair<String, String> {
            var names = ""
            var groUrl = ""

            val linkParam = if (type == "groups") "g" else "p"

            if (dataInf.contains("<span class=\"${type}\">")) {

                var tempGroups = dataInf.split("<span class=\"${type}\">")[1]
                tempGroups = tempGroups.split("</span>")[0]

                val groupLinks = tempGroups.split("<a href=\"?$linkParam=")

                // The piece before the first link has no "\">", so indexing [1] throws and the
                // piece is skipped.
                for (tempGroup in groupLinks) {
                    try {
                        var groupUrl = tempGroup.split("\">")[0]
                        var groupName = tempGroup.split("\">")[1]
                        groupName = groupName.split("</a>")[0]

                        // Separators are added only before the second and later entries, so no
                        // separator is left at the start.
                        if (names != "")
                            groupName = "; $groupName"
                        names += groupName

                        if (groUrl != "")
                            groupUrl = "::$groupUrl"
                        groUrl += groupUrl
                    } catch (Ignored: Exception) {
                    }
                }
            }

            return Pair(groUrl, names)
        }

        /**
         * Adds the Para to the DayRasp for its day, creating the DayRasp on first use. Throws if
         * para0 is null.
         */
        private fun addInListPars(
            daysWeek: MutableList<DayRasp>, para0: Para?, NameDay: String
        ) {

            val rasp: DayRasp? = checkDay(
                daysWeek, getNumberDay(NameDay)
            )

            if (rasp == null) {
                val rasp1 = DayRasp()

                rasp1.name = days[(getNumberDay(NameDay))]
                // Every DayRasp created here gets week 1, whichever week list it belongs to.
                rasp1.week = 1
                rasp1.day = getNumberDay(NameDay)
                rasp1.paras = mutableListOf(para0!!)
                daysWeek.add(rasp1)
            } else {
                // After appending, the day is removed from its position and re-added, which moves
                // it to the end of the list. The index lookup cannot miss, because checkDay just
                // found the same day.
                rasp.paras.add(para0!!)
                daysWeek.removeAt(
                    checkDayGetInt(
                        daysWeek, getNumberDay(NameDay)
                    )
                )
                daysWeek.add(rasp)
            }
        }

        /**
         * Only the seven full Russian day names are mapped, to 0 through 6; anything else returns
         * 7.
         */
        private fun getNumberDay(nD: String): Int {
            var day = 7
            when (nD) {
                "Понедельник" -> day = 0
                "Вторник" -> day = 1
                "Среда" -> day = 2
                "Четверг" -> day = 3
                "Пятница" -> day = 4
                "Суббота" -> day = 5
                "Воскресенье" -> day = 6
            }

            return day
        }

        /**
         * Returns the first DayRasp whose day matches, or null when none does.
         */
        private fun checkDay(rawPars: List<DayRasp>, number: Int): DayRasp? {

            for (i in rawPars.indices) {
                if (rawPars[i].day == number) {
                    return rawPars[i]
                }
            }
            return null
        }

        /**
         * Returns 0 when nothing matches, which is the same value as a match at the first
         * position.
         */
        private fun checkDayGetInt(rawPars: List<DayRasp>, number: Int): Int {

            for (i in rawPars.indices) {
                if (rawPars[i].day == number) {
                    return i
                }
            }

            return 0
        }
    }
}
