package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

/**
 * Turns a member id into the number on the member card: an EAN-13 with the loyalty prefix 29,
 * the id in ten digits and a check digit.
 */
public class MemberIdParserContract {

    public String parse(int memberId) {
        String digits = String.format(java.util.Locale.ROOT, "29%010d", memberId);
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return digits + (10 - sum % 10) % 10;
    }
}
