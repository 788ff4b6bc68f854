/*
 * Retrofit declarations for the level configuration endpoints; neither call takes an argument
 * besides its Continuation.
 */
package app.network;

import com.priredex.evrovel.models.dto.LevelsConfigDTO;
import com.priredex.evrovel.models.dto.MaxLevelDTO;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;

public interface LevelsService {

    /**
     * Relative path, resolved against the base URL, which must end in a slash.
     */
    @GET("all-level")
    Object getAllLevels(Continuation<? super Response<LevelsConfigDTO>> continuation);

    @GET("max-level")
    Object getMaxLevel(Continuation<? super Response<MaxLevelDTO>> continuation);

}
