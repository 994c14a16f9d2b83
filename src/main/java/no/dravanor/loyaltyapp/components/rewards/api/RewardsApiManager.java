/*
 * Wraps each RewardsApi endpoint in a method that takes an ApiCallback and hands the Retrofit call
 * to one shared helper. The helper sorts every outcome into one of three: a 2xx response goes to
 * onSuccess with its parsed body, exactly 401 goes to onTokenExpired, and any other status or any
 * transport error goes to onFailure.
 */
package no.dravanor.loyaltyapp.components.rewards.api;

import java.util.List;

import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementsRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.PurchasedRewardRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.RewardRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.StatusRRO;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the rewards API calls in the background and reports each outcome to an ApiCallback.
 */
public final class RewardsApiManager {
    private final RewardsApi api;

    public RewardsApiManager(RewardsApi api) {
        this.api = api;
    }

    public void getStatus(int page, ApiCallback<StatusRRO> callback) {
        enqueue(api.getStatus(page), callback);
    }

    public void getAchievements(ApiCallback<AchievementsRRO> callback) {
        enqueue(api.getAchievements(), callback);
    }

    public void optIn(ApiCallback<ResponseBody> callback) {
        enqueue(api.optIn(), callback);
    }

    public void optOut(ApiCallback<ResponseBody> callback) {
        enqueue(api.optOut(), callback);
    }

    public void getRewards(ApiCallback<List<RewardRRO>> callback) {
        enqueue(api.getRewards(), callback);
    }

    public void getPurchasedRewards(ApiCallback<List<PurchasedRewardRRO>> callback) {
        enqueue(api.getPurchasedRewards(), callback);
    }

    public void buyReward(int rewardId, ApiCallback<PurchasedRewardRRO> callback) {
        enqueue(api.buyReward(rewardId), callback);
    }

    public void useReward(int purchasedRewardId, ApiCallback<PurchasedRewardRRO> callback) {
        enqueue(api.useReward(purchasedRewardId), callback);
    }

    /**
     * Each call is enqueued at once and is not returned, so callers cannot cancel it and may get
     * the callback after they are gone.
     */
    private static <T> void enqueue(Call<T> call, ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    // The body can be null on a successful response with no content, such as 204,
                    // and is passed on as it is.
                    callback.onSuccess(response.body());
                } else if (response.code() == 401) {
                    callback.onTokenExpired();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network errors, timeouts and body conversion failures all land here, and the
                // Throwable is not passed on.
                callback.onFailure();
            }
        });
    }
}
