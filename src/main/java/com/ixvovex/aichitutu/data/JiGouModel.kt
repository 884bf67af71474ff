/*
 * Builds a fixed, in-memory list of JiGouData entries from hardcoded ids, logo URLs, names,
 * categories and stage text. Nothing is loaded, parsed or cached, so every call constructs the
 * same 19 entries again in the same order.
 */
package com.ixvovex.aichitutu.data

import java.util.ArrayList

/**
 * Each call allocates and fills a new list, so changes a caller makes to one returned list never
 * reach the result of another call.
 */
fun getJiGouDataList(): List<JiGouData> {
    // The order of the add calls below is exactly the order callers receive, because no sorting or
    // filtering happens before the return.
    val mData = ArrayList<JiGouData>()
    // Arguments are positional in constructor order (id, img, name, type, touzi); all five are
    // Strings, so swapping two of them would still compile and would only show up as wrong data on
    // screen.
    mData.add(
        JiGouData(
            "5949",
            "https://pic.pedata.cn/disknew/newlogo/201910/5433bce181a947f189220779b696cdac.jpg",
            "IDG资本", "外资/VC", "种子期 初创期 扩张期 成熟期"
        )
    )
    // Every entry passes the identical four-word touzi string, and type is a slash-joined pair
    // such as 本土/PE, whose part after the slash is VC or PE in most entries.
    mData.add(
        JiGouData(
            "8504",
            "https://pic.pedata.cn/disknew/newlogo/201812/23aedc7734074e98b92cf89e475a6ce7.png",
            "九鼎投资", "本土/PE", "种子期 初创期 扩张期 成熟期"
        )
    )
    // Ids are numeric text rather than Ints and are distinct across all 19 entries, so comparing
    // them as strings is enough to tell entries apart.
    mData.add(
        JiGouData(
            "3067",
            "https://pic.pedata.cn/newlogo/201703/18f4aacf926e4096b2f4b2bb735caf20.jpg",
            "红杉资本", "外资/VC", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "586",
            "https://pic.pedata.cn/Attachment/Logo/v/201108/060e8ebd-62fc-4bc3-9d01-0cddb25a4639.jpg",
            "达晨创投", "本土/VC", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "644",
            "https://pic.pedata.cn/Logo/22e4859d-98ff-4c85-ae36-0df920cb9d2b.jpg",
            "鼎晖投资", "本土/PE", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "3392",
            "https://pic.pedata.cn/disknew/newlogo/202002/3baff681f9dc4be08f793727951b86a9.PNG",
            "深创投", "本土/VC", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "2635",
            "https://pic.pedata.cn/Attachment/Logo/v/201209/6cc8d5b0-b82a-4960-99c5-3a8775189b7b.jpg",
            "经纬中国", "外资/VC", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "596",
            "https://pic.pedata.cn/Attachment/Logo/v/201304/34ac0f8f-dd01-47e8-9553-0d0e7ca43525.jpg",
            "君联资本", "本土/VC", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "8912",
            "https://pic.pedata.cn/Attachment/Logo/v/201112/a391b734-2aa0-49a8-b6a7-c4f8e390e3a0.jpg",
            "弘毅投资", "本土/PE", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "9502",
            "https://pic.pedata.cn/newlogo/201706/b514457724b14b89943d53a275fc229d.jpg",
            "中信产业基金", "本土/PE", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "5332",
            "https://pic.pedata.cn/Attachment/Logo/v/201611/38ccd842-2a1d-431d-8c57-75cca3e07cdc.png",
            "启明创投", "外资/VC", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "8997",
            "https://pic.pedata.cn/Attachment/Logo/v/201507/46bdc1ad-902a-4854-b8a6-c7189a87e244.png",
            "赛伯乐", "本土/VC", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "5924",
            "https://pic.pedata.cn/newlogo/201707/90552966-4d7b-4f42-ae72-e9c0cb1bffef.PNG",
            "挚信资本", "本土/PE", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "6895",
            "https://pic.pedata.cn/newlogo/201801/138e6abcdc364bcca77b7895de5f1462.png",
            "北极光", "外资/VC", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "2064",
            "https://pic.pedata.cn/Attachment/Logo/v/201311/21355f5a-a98f-4521-ae7f-2dc6de06c843.png",
            "KKR", "外资/PE", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "4717",
            "https://pic.pedata.cn/Attachment/Logo/v/201209/ab47d174-b6f3-4112-93a9-68b669508553.jpg",
            "中科招商", "本土/PE", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "6927",
            "https://pic.pedata.cn/Attachment/Logo/v/201204/a1bf4621-bf2e-4a2d-b9bb-99501b595c89.png",
            "建银国际", "外资/PE", "种子期 初创期 扩张期 成熟期"
        )
    )
    // This is the only entry whose type ends in something other than VC or PE, so any code that
    // branches on the part after the slash must also handle this third value.
    mData.add(
        JiGouData(
            "294",
            "https://pic.pedata.cn/disknew/newlogo/201812/32f51c6ddcde46bdaa986439cc5727ff.png",
            "腾讯投资", "本土/战略投资者", "种子期 初创期 扩张期 成熟期"
        )
    )
    mData.add(
        JiGouData(
            "4662",
            "https://pic.pedata.cn/Attachment/Logo/v/201106/7942b184-2797-43e4-a759-67a6024da4b2.jpg",
            "高瓴资本", "外资/PE", "种子期 初创期 扩张期 成熟期"
        )
    )
    // The mutable ArrayList is returned through the read-only List type; with 19 entries, index 0
    // is the first one added above and index 18 the last.
    return mData
}
