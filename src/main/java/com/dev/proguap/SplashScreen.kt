/*
 * Routes each launch to a screen chosen from the stored user flags and then finishes at once, so
 * the splash never stays on the back stack.
 */
package com.dev.proguap

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dev.proguap.Utils.Utils

class SplashScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            var intent: Intent
            val user = Utils(this).loadUser()
            // is_auth wins: with both flags false the user goes to LoginActivity, with is_auth
            // true to MainActivity even if is_auth_rasp is also set, and with only is_auth_rasp to
            // RaspActivity.
            intent = if (!user.is_auth && !user.is_auth_rasp) {
                Intent(this, LoginActivity::class.java)
            } else if (user.is_auth) {
                Intent(this, MainActivity::class.java)
            } else if (user.is_auth_rasp) {
                Intent(this, RaspActivity::class.java)
            } else {
                Intent(this, LoginActivity::class.java)
            }
            // Any "page" extra on the launching intent is forwarded to the chosen screen.
            if(getIntent().getStringExtra("page") != null){
                intent.putExtra("page", getIntent().getStringExtra("page"))
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            // If loading the user throws, LoginActivity is opened instead.
            val i = Intent(this, LoginActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        }
        finish()
    }


}
