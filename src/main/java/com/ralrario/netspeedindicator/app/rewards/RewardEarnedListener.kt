package com.ralrario.netspeedindicator.app.rewards

import app.base.BannerAdController
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/** Keeps the time of the reward: for a day after it, the remove-ads card stays hidden. */
class RewardEarnedListener(private val controller: BannerAdController) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: RewardItem) {
        controller.settingsDatabase.setString("reward_time", System.currentTimeMillis().toString())
    }
}
