/*
 * Launch activity whose whole content is a PlayerControlFragment.
 */
package com.calravel.activity

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.calravel.pma.feature.player.view.PlayerControlFragment

class InitialActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, PlayerControlFragment())
                .commit()
        }
    }
}
