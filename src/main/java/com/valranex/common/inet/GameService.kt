/*
 * A form-encoded POST to /clientapi/ that asks for one page of the game list, with the given page
 * size and recommend value as form fields.
 */
package com.valranex.common.inet

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.GameListResp
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Game list queries (action gamelist), used for the recommended games.
 */
interface GameService {
    @XJForm(action = "gamelist")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun getGameList(
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("recommend") recommend: Int
    ): BaseResp<GameListResp>
}
