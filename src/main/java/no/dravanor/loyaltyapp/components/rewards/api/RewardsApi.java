package no.dravanor.loyaltyapp.components.rewards.api;

import java.util.List;

import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementsRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.PurchasedRewardRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.RewardRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.StatusRRO;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The rewards programme's API for the logged-in member; paths are relative to the programme's
 * base URL (see RewardsApiModule).
 */
public interface RewardsApi {

    @GET("status")
    Call<StatusRRO> getStatus(@Query("page") int page);

    @GET("achievements")
    Call<AchievementsRRO> getAchievements();

    @POST("opt-in")
    Call<ResponseBody> optIn();

    @POST("opt-out")
    Call<ResponseBody> optOut();

    @GET("shop")
    Call<List<RewardRRO>> getRewards();

    @GET("purchased")
    Call<List<PurchasedRewardRRO>> getPurchasedRewards();

    /** Spends the reward's price from the member's points. */
    @POST("shop/{id}/buy")
    Call<PurchasedRewardRRO> buyReward(@Path("id") int rewardId);

    @POST("purchased/{id}/use")
    Call<PurchasedRewardRRO> useReward(@Path("id") int purchasedRewardId);
}
