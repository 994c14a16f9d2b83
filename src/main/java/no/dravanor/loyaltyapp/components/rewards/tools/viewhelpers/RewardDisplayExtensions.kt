package no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers

import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementByTypeRRO

/** The colour of the achievement's type (see RewardDisplayKt). */
internal fun AchievementByTypeRRO.getAchievementTypeRes(): Int = RewardDisplayKt.getAchievementTypeRes(this)
