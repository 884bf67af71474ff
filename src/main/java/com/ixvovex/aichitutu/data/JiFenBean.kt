/*
 * Mirrors the standings response: status, then data.jifenbang.teams, the list JiFenAdapter binds.
 * Every property has a default, so an empty object has zeros, blank strings and an empty team list
 * instead of nulls.
 */
package com.ixvovex.aichitutu.data

/**
 * 积分榜接口返回数据
 */
data class JiFenBean(
    var status: Int = 0,
    var data: DataBean = DataBean()
) {

    data class DataBean(
        var jifenbang: JifenbangBean = JifenbangBean()
    ) {

        data class JifenbangBean(
            var teams: MutableList<TeamsBean> = ArrayList()
        ) {

            data class TeamsBean(
                var rank: Int = 0,
                var name: String = "",
                var logo: String = "",
                var played: Int = 0,
                var won: Int = 0,
                var draw: Int = 0,
                var lost: Int = 0,
                var points: Int = 0
            )
        }
    }
}
