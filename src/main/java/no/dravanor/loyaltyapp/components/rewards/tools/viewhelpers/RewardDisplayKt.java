/*
 * Turns reward records into display values, namely a color, a label or an icon resource, by
 * matching the record's type string against the lists in ActivityTypeRegistry. Every lookup is a
 * linear scan that stops at the first entry with an equal type. In describeAchievement and the
 * label and icon methods, the type "correction" is matched before any scan and gets its own string
 * or icon, and the sign of an amount or intensity picks the list: achievement types for gains,
 * transaction types for spending. A miss falls back to a default color, a default icon, the
 * literal "Unknown", or no change, depending on the method.
 */
package no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.rewards.ActivityTypeRegistry;
import no.dravanor.loyaltyapp.components.rewards.AchievementType;
import no.dravanor.loyaltyapp.components.rewards.ColorResources;
import no.dravanor.loyaltyapp.components.rewards.RewardsDrawables;
import no.dravanor.loyaltyapp.components.rewards.RewardsStrings;
import no.dravanor.loyaltyapp.components.rewards.TransactionType;
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementByTypeRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.RewardAchievementInfoRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.TransactionRRO;

/**
 * Holds only static methods and no state; each call reads the registry lists again.
 */
public final class RewardDisplayKt {
    /**
     * Compares with Intrinsics.areEqual, an equals that also accepts null, so a null type matches
     * only a registry entry whose type is also null. A type with no entry returns
     * ColorResources.defaultColor rather than failing.
     */
    public static final int getAchievementTypeRes(AchievementByTypeRRO achievementByType) {
        Intrinsics.checkParameterIsNotNull(achievementByType, "$receiver");
        Object found = null;
        // The scan stops at the first equal type, so later entries with the same type are never
        // reached.
        Iterator iterator = ActivityTypeRegistry.getAchievementTypes().iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            AchievementType candidate = (AchievementType)item;
            if (Intrinsics.areEqual(candidate.getType(), achievementByType.getType())) {
                found = item;
                break;
            }
        }

        AchievementType achievementType = (AchievementType)found;
        return achievementType != null ? achievementType.getColorRes() : ColorResources.defaultColor;
    }

    /**
     * Uses the same scan and fallback as getAchievementTypeRes, applied to the info record instead
     * of the by-type record.
     */
    public static final int getAchievementInfoTypeRes(RewardAchievementInfoRRO achievementInfo) {
        Intrinsics.checkParameterIsNotNull(achievementInfo, "$receiver");
        Object found = null;
        Iterator iterator = ActivityTypeRegistry.getAchievementTypes().iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            AchievementType candidate = (AchievementType)item;
            if (Intrinsics.areEqual(candidate.getType(), achievementInfo.getType())) {
                found = item;
                break;
            }
        }

        AchievementType achievementType = (AchievementType)found;
        return achievementType != null ? achievementType.getColorRes() : ColorResources.defaultColor;
    }

    /**
     * The test is >= 0, so an amount of 0 gets the positive text. The result is that text, one
     * space, then the date in medium format.
     */
    public static final String describeTransaction(TransactionRRO transaction, Context context) {
        Intrinsics.checkParameterIsNotNull(transaction, "$receiver");
        Intrinsics.checkParameterIsNotNull(context, "context");
        return context.getString(transaction.getAmount() >= 0?RewardsStrings.positiveTransaction:RewardsStrings.negativeTransaction) + " " + DateFormatUtils.formatDateMedium(transaction.getDate());
    }

    /**
     * The branch depends on the intensity argument, not on anything read from the record; the
     * record supplies only the type that is matched.
     */
    public static final String describeAchievement(RewardAchievementInfoRRO achievementInfo, Context context, int intensity) {
        Intrinsics.checkParameterIsNotNull(achievementInfo, "$receiver");
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The comparison is exact and case-sensitive, and a match returns the correction string
        // without touching the registry.
        if (!Intrinsics.areEqual(achievementInfo.getType(), "correction")) {
            // Negative amounts look up the spending types first
            if (intensity < 0) {
                Object foundTransaction = null;
                Iterator transactionIterator = ActivityTypeRegistry.getTransactionTypes().iterator();

                while(transactionIterator.hasNext()) {
                    Object item = transactionIterator.next();
                    TransactionType candidate = (TransactionType)item;
                    if (Intrinsics.areEqual(candidate.getType(), achievementInfo.getType())) {
                        foundTransaction = item;
                        break;
                    }
                }

                TransactionType transactionType = (TransactionType)foundTransaction;
                // A miss on a spending type does not end the search: control falls through to the
                // achievement types below.
                if (transactionType != null) {
                    return context.getString(transactionType.getNameRes());
                }
            }

            Object foundAchievement = null;
            Iterator achievementIterator = ActivityTypeRegistry.getAchievementTypes().iterator();

            while(achievementIterator.hasNext()) {
                Object item = achievementIterator.next();
                AchievementType candidate = (AchievementType)item;
                if (Intrinsics.areEqual(candidate.getType(), achievementInfo.getType())) {
                    foundAchievement = item;
                    break;
                }
            }

            AchievementType achievementType = (AchievementType)foundAchievement;
            // The fallback is a fixed English string, not a resource. Traced: intensity -3 with a
            // type in neither list scans both lists and returns "Unknown", while intensity 0 with
            // the same type scans only the achievement types.
            return achievementType == null?"Unknown":context.getString(achievementType.getNameRes());
        } else {
            return context.getString(RewardsStrings.correction);
        }
    }

    /**
     * Unlike describeTransaction, an amount of exactly 0 counts as spending here: only amounts
     * above 0 search achievement types, and 0 or below search transaction types. Each branch
     * searches one list only, so a positive amount whose type is listed only among transaction
     * types still returns "Unknown".
     */
    public static final String getTransactionTypeLabel(TransactionRRO transaction, Context context) {
        Intrinsics.checkParameterIsNotNull(transaction, "$receiver");
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (Intrinsics.areEqual(transaction.getType(), "correction")) {
            return context.getString(RewardsStrings.correction);
        } else {
            int amount = transaction.getAmount();
            if (amount > 0) {
                Object foundAchievement = null;
                Iterator achievementIterator = ActivityTypeRegistry.getAchievementTypes().iterator();

                while(achievementIterator.hasNext()) {
                    Object item = achievementIterator.next();
                    AchievementType candidate = (AchievementType)item;
                    if (Intrinsics.areEqual(candidate.getType(), transaction.getType())) {
                        foundAchievement = item;
                        break;
                    }
                }

                AchievementType achievementType = (AchievementType)foundAchievement;
                if (achievementType != null) {
                    return context.getString(achievementType.getNameRes());
                }
            } else {
                Object foundTransaction = null;
                Iterator transactionIterator = ActivityTypeRegistry.getTransactionTypes().iterator();

                while(transactionIterator.hasNext()) {
                    Object item = transactionIterator.next();
                    TransactionType candidate = (TransactionType)item;
                    if (Intrinsics.areEqual(candidate.getType(), transaction.getType())) {
                        foundTransaction = item;
                        break;
                    }
                }

                TransactionType transactionType = (TransactionType)foundTransaction;
                if (transactionType != null) {
                    return context.getString(transactionType.getNameRes());
                }
            }

            // Reached when the list chosen by the amount's sign has no entry for the type.
            return "Unknown";
        }
    }

    /**
     * Negative intensity consults transaction types only and, unlike describeAchievement, does not
     * fall back to achievement types on a miss. Other intensities use achievement types, with a
     * default icon when none matches.
     */
    public static final void setAchievementIcon(ImageView imageView, RewardAchievementInfoRRO achievement, int intensity) {
        Intrinsics.checkParameterIsNotNull(imageView, "$receiver");
        Intrinsics.checkParameterIsNotNull(achievement, "achievement");
        Drawable drawable;
        if (!Intrinsics.areEqual(achievement.getType(), "correction")) {
            Object item;
            if (intensity < 0) {
                Object foundTransaction = null;
                Iterator transactionIterator = ActivityTypeRegistry.getTransactionTypes().iterator();

                while(transactionIterator.hasNext()) {
                    item = transactionIterator.next();
                    TransactionType candidate = (TransactionType)item;
                    if (Intrinsics.areEqual(candidate.getType(), achievement.getType())) {
                        foundTransaction = item;
                        break;
                    }
                }

                TransactionType transactionType = (TransactionType)foundTransaction;
                // An unknown spending type leaves the current image as it is
                if (transactionType != null) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), transactionType.getIconRes()));
                }
                // Returning here skips the shared setImageDrawable at the end, so the achievement
                // lookup never runs for negative intensity.
                return;
            }

            Object foundAchievement = null;
            Iterator achievementIterator = ActivityTypeRegistry.getAchievementTypes().iterator();

            while(achievementIterator.hasNext()) {
                item = achievementIterator.next();
                AchievementType candidate = (AchievementType)item;
                if (Intrinsics.areEqual(candidate.getType(), achievement.getType())) {
                    foundAchievement = item;
                    break;
                }
            }

            // An unknown achievement type still gets RewardsDrawables.defaultIcon, so on this path
            // the old image is always replaced.
            int iconRes = foundAchievement != null ? ((AchievementType)foundAchievement).getIconRes() : RewardsDrawables.defaultIcon;
            drawable = ContextCompat.getDrawable(imageView.getContext(), iconRes);
        } else {
            drawable = ContextCompat.getDrawable(imageView.getContext(), RewardsDrawables.correctionIcon);
        }

        imageView.setImageDrawable(drawable);
    }

    /**
     * Follows the same split as getTransactionTypeLabel: correction first, amounts above 0 to
     * achievement icons, 0 or below to transaction icons. Both lists fall back to
     * RewardsDrawables.defaultIcon, so unlike setAchievementIcon every path ends in
     * setImageDrawable.
     */
    public static final void setTransactionIcon(ImageView imageView, TransactionRRO transaction) {
        Intrinsics.checkParameterIsNotNull(imageView, "$receiver");
        Intrinsics.checkParameterIsNotNull(transaction, "transaction");
        Drawable drawable;
        int iconRes;
        if (Intrinsics.areEqual(transaction.getType(), "correction")) {
            drawable = ContextCompat.getDrawable(imageView.getContext(), RewardsDrawables.correctionIcon);
        } else {
            int amount = transaction.getAmount();
            Object item;
            Iterator iterator;
            if (amount > 0) {
                Object foundAchievement = null;
                iterator = ActivityTypeRegistry.getAchievementTypes().iterator();

                while(iterator.hasNext()) {
                    item = iterator.next();
                    AchievementType candidate = (AchievementType)item;
                    if (Intrinsics.areEqual(candidate.getType(), transaction.getType())) {
                        foundAchievement = item;
                        break;
                    }
                }

                AchievementType achievementType = (AchievementType)foundAchievement;
                if (achievementType != null) {
                    iconRes = achievementType.getIconRes();
                } else {
                    iconRes = RewardsDrawables.defaultIcon;
                }
            } else {
                Object foundTransaction = null;
                iterator = ActivityTypeRegistry.getTransactionTypes().iterator();

                while(iterator.hasNext()) {
                    item = iterator.next();
                    TransactionType candidate = (TransactionType)item;
                    if (Intrinsics.areEqual(candidate.getType(), transaction.getType())) {
                        foundTransaction = item;
                        break;
                    }
                }

                TransactionType transactionType = (TransactionType)foundTransaction;
                if (transactionType != null) {
                    iconRes = transactionType.getIconRes();
                } else {
                    iconRes = RewardsDrawables.defaultIcon;
                }
            }

            // iconRes is assigned on every branch above, so this one drawable lookup serves both
            // lists.
            drawable = ContextCompat.getDrawable(imageView.getContext(), iconRes);
        }

        imageView.setImageDrawable(drawable);
    }
}
