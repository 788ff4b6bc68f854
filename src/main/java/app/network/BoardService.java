/*
 * Retrofit declaration of the board endpoint; the trailing Continuation makes getBoardByLevel a
 * suspending call.
 */
package app.network;

import com.priredex.evrovel.models.dto.RawJsonBoardDTO;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BoardService {

    /**
     * Level 3 resolves to board-by-level/3 under the base URL.
     */
    @GET("board-by-level/{level}")
    Object getBoardByLevel(@Path("level") int level, Continuation<? super Response<RawJsonBoardDTO>> continuation);

}
