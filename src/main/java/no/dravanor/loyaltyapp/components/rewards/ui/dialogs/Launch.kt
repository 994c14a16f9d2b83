package no.dravanor.loyaltyapp.components.rewards.ui.dialogs

import no.dravanor.loyaltyapp.components.rewards.RewardsActivity

/** Opens the panel with the member's part in the programme (and its opt-out). */
fun RewardsActivity.launch() = openInfoScreen()
