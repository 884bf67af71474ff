/*
 * Mirrors the live-match response. The teams and events maps are keyed by the id strings that each
 * MatchesBean refers to. LiveAdapter.setKey takes those two maps, and matches feeds the list.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

/**
 * 比赛直播接口返回数据
 */
data class LiveBean(
    var code: Int = 0,
    var data: DataBean = DataBean()
) {

    /**
     * The map keys must equal MatchesBean's home_id, guest_id and event_id exactly, or
     * LiveAdapter's lookups return null.
     */
    data class DataBean(
        // 球队id -> 球队
        var teams: Map<String, TeamsBean> = HashMap(),
        // 赛事id -> 赛事
        var events: Map<String, EventsBean> = HashMap(),
        var matches: MutableList<MatchesBean> = ArrayList()
    ) {

        /**
         * MatchesBean is Serializable because LiveAdapter sends it as the data1 intent extra. Only
         * status 1 is treated specially there.
         */
        data class MatchesBean(
            var event_id: String = "",
            var home_id: String = "",
            var guest_id: String = "",
            // 1未开始 2上半场 3中场 4下半场 8完场
            var status: Int = 0,
            // 开赛时间（毫秒）
            var t_start_time: Long = 0,
            var home_goal_all: Int = 0,
            var guest_goal_all: Int = 0,
            var home_corners: Int = 0,
            var guest_corners: Int = 0,
            var home_red: Int = 0,
            var guest_red: Int = 0,
            var home_yellow: Int = 0,
            var guest_yellow: Int = 0
        ) : Serializable
    }
}
