package no.dravanor.loyaltyapp.components.shops.model

/**
 * A shop as the shops API sends it. [openingHours] is free text; [openingHoursArray] holds the
 * hours day by day. [isFavourite] is null for a guest.
 */
data class Shop(
        val id: String,
        val name: String,
        val address: String?,
        val zipCode: String?,
        val city: String?,
        val contactNumber: String?,
        val email: String?,
        val url: String?,
        val image: Image?,
        val openingHours: String?,
        val openingHoursArray: List<DayHours>?,
        val shopPositionString: String?,
        val isFavourite: Boolean?
) {
    data class Image(val url: String, val width: Int, val height: Int)

    /** [day] counts from 1 for Monday to 7 for Sunday; [hours] is null when closed. */
    data class DayHours(val day: Int, val hours: String?)
}
