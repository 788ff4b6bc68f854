/*
 * Retrofit declarations for the two leaderboard POST calls; each request object is written as the
 * JSON body by the Gson converter set up in ApiClient.
 */
package app.network;

import com.priredex.evrovel.models.dto.LeaderBoardDTO;
import com.priredex.evrovel.models.dto.TopRankRequestInfo;
import com.priredex.evrovel.models.dto.UpdateScoreInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LeaderboardService {

    /**
     * Only the Response status reports the outcome; the body type is Unit.
     */
    @POST("leaderboard/update-score")
    Object updateScore(@Body UpdateScoreInfo info, Continuation<? super Response<Unit>> continuation);

    /**
     * The top info.limit ranks, and the rank of info.userId.
     */
    @POST("leaderboard/top-ranks")
    Object getTopRanks(@Body TopRankRequestInfo info, Continuation<? super Response<LeaderBoardDTO>> continuation);

}
