package app.network;

import com.priredex.evrovel.models.dto.RawJsonBoardDTO;

import o.q.Continuation;

import t.Response;
import t.i0.GET;
import t.i0.Path;

public interface BoardService {

    /**
     * The level fills the {level} segment, so level 3 requests board-by-level/3.
     */
    @GET("board-by-level/{level}")
    Object getBoardByLevel(@Path("level") int level, Continuation<? super Response<RawJsonBoardDTO>> continuation);

}
