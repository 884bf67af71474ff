// 代替应用调用的远程服务（测试与本地运行用）：按请求参数和 resources/remote/*.json 的数据算出各接口的应答，图片答纯色 PNG
package com.ixvovex.remote

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import javax.imageio.ImageIO

internal object RemoteRoutes {

    private const val ZTK = "https://api.zhetaoke.com:10001/api/"

    /** 专题内商品列表（专题的 get_url 指向这里） */
    private const val TOPIC_SHOP = ZTK + "api_zhuanti_shop.ashx"

    /** 转链结果（TaoUrl.url 指向这里），答 TbkBean */
    private const val TBK = ZTK + "open_tbk_privilege_get.ashx"

    private val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "http://api.xingxingtiyu.com/v9/dongtai/discovery" to { q -> discovery(q) },
        "http://api.xingxingtiyu.com/v8/league/popular" to { q -> league(q) },
        "http://api.smty8.com/match/list" to { q -> matchList(q) },
        "https://api.zhetaoke.com:10003/api/api_quanwang.ashx" to { q ->
            shopData(sorted(goods.filter { has(it, q["q"]) }, q["sort"]), q)
        },
        ZTK + "api_shishi.ashx" to { q -> shopData(sorted(goods, "new"), q) },
        ZTK + "api_all.ashx" to { q ->
            val cid = q["cid"].orEmpty()
            shopData(sorted(goods.filter { (cid.isEmpty() || it["cid"] == cid) && has(it, q["q"]) }, q["sort"]), q)
        },
        ZTK + "api_liwu_zhuanti.ashx" to { q -> zhuanti(q) },
        TOPIC_SHOP to { q -> zhuantiShop(q) },
        ZTK + "open_gaoyongzhuanlian.ashx" to { q -> zhuanlian(q) },
        TBK to { q -> tbk(q) }
    )

    /** 数据文件里的整数读成 Long、小数读成 Double；应答照原样写出 null 和 <>= 等字符 */
    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
        .serializeNulls().disableHtmlEscaping().create()

    private val news by lazy { maps(load("news.json")["dongtai"]) }
    private val leagues by lazy { load("leagues.json") }
    private val live by lazy { load("live.json") }
    private val goods by lazy { maps(load("goods.json")["goods"]) }
    private val topics by lazy { maps(load("topics.json")["topics"]) }

    /**
     * 按地址（不含查询串，省略默认端口）和解码后的查询参数作答
     * @return JSON 文本；未知地址返回 null
     */
    fun answer(address: String, query: Map<String, String>): String? {
        val route = routes[address] ?: return null
        return route(query)?.let { gson.toJson(it) }
    }

    /**
     * 图片地址（.jpg、.png 等）：一张 120×90 的纯色 PNG，颜色随地址而变
     * @return PNG 字节；不是图片地址返回 null
     */
    fun image(address: String): ByteArray? {
        if (!Regex("\\.(jpe?g|png|gif|webp)$", RegexOption.IGNORE_CASE).containsMatchIn(address)) return null
        val picture = BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB)
        val graphics = picture.createGraphics()
        // 色相取地址散列值乘黄金分割比的小数部分，只差一个字符的地址色相也相差很远
        graphics.color = Color.getHSBColor((address.hashCode() * 0.618034).mod(1.0).toFloat(), 0.35f, 0.9f)
        graphics.fillRect(0, 0, picture.width, picture.height)
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    /** 资讯：按 update_time 新到旧，第 page 页，每页 per_page 条 */
    private fun discovery(q: Map<String, String>): Any {
        val list = news.sortedByDescending { (it["update_time"] as String).toLong() }
        return mapOf("status" to 200, "data" to mapOf("dongtai" to page(list, q, "per_page")))
    }

    /** 积分榜：场次、积分由胜平负算出，按积分（再按胜场）排名；未知联赛答 status 404 */
    private fun league(q: Map<String, String>): Any {
        val league = leagues[q["league_id"]] as? Map<*, *> ?: return mapOf("status" to 404, "msg" to "联赛不存在")
        val teams = maps(league["teams"]).map {
            val won = int(it["won"])
            val draw = int(it["draw"])
            val lost = int(it["lost"])
            linkedMapOf<String, Any?>(
                "rank" to 0, "name" to it["name"], "logo" to it["logo"], "played" to won + draw + lost,
                "won" to won, "draw" to draw, "lost" to lost, "points" to won * 3 + draw
            )
        }.sortedWith(compareByDescending<MutableMap<String, Any?>> { it["points"] as Int }.thenByDescending { it["won"] as Int })
        teams.forEachIndexed { i, t -> t["rank"] = i + 1 }
        return mapOf("status" to 200, "data" to mapOf("jifenbang" to mapOf("teams" to teams)))
    }

    /** 比分直播：本半场开始时间按请求的 ts（秒，缺省为当前时刻）加上 start_min 分钟算出 */
    private fun matchList(q: Map<String, String>): Any {
        val now = q["ts"]?.toLongOrNull()?.times(1000) ?: System.currentTimeMillis()
        val matches = maps(live["matches"]).map {
            LinkedHashMap(it).apply { put("t_start_time", now + int(remove("start_min")) * 60_000L) }
        }
        return mapOf("code" to 0, "data" to mapOf("teams" to live["teams"], "events" to live["events"], "matches" to matches))
    }

    /** 专题：按发布时间新到旧分页，get_url 指向该专题的商品列表 */
    private fun zhuanti(q: Map<String, String>): Any {
        val list = topics.sortedByDescending { it["publish_time"] as String }.map {
            LinkedHashMap(it).apply {
                remove("goods")
                put("get_url", TOPIC_SHOP + "?code=" + it["code"])
            }
        }
        return mapOf("status" to 200, "content" to page(list, q, "page_size"))
    }

    /** 专题内商品：未知专题答 404 */
    private fun zhuantiShop(q: Map<String, String>): Any? {
        val topic = topics.firstOrNull { it["code"] == q["code"] } ?: return null
        val ids = topic["goods"] as List<*>
        return mapOf("status" to 200, "content" to ids.mapNotNull { id -> goods.firstOrNull { it["tao_id"] == id } }.map { shopBean(it) })
    }

    /** 高佣转链：已知商品答带 url 的 TaoUrl，未知商品答不带 url */
    private fun zhuanlian(q: Map<String, String>): Any {
        val id = q["num_iid"]
        if (goods.none { it["tao_id"] == id }) return mapOf("status" to 404, "msg" to "商品不存在")
        return mapOf("status" to 200, "url" to "$TBK?num_iid=$id")
    }

    /** 转链结果：该商品的领券链接 */
    private fun tbk(q: Map<String, String>): Any {
        val id = q["num_iid"]
        if (goods.none { it["tao_id"] == id }) return mapOf("error_response" to mapOf("code" to 15, "msg" to "商品不存在"))
        val url = "https://uland.taobao.com/coupon/edetail?itemId=$id"
        return mapOf("tbk_privilege_get_response" to mapOf("result" to mapOf("data" to mapOf("coupon_click_url" to url))))
    }

    /** 商品列表 ShopData：第 page 页，每页 page_size 条 */
    private fun shopData(list: List<Map<String, Any?>>, q: Map<String, String>): Any =
        mapOf("status" to 200, "content" to page(list, q, "page_size").map { shopBean(it) })

    /** 商品 ShopBean：图片地址和优惠券金额（原价减券后价）由 tao_id 和价格算出 */
    private fun shopBean(g: Map<String, Any?>): Map<String, Any?> {
        val id = g["tao_id"]
        val money = BigDecimal(g["size"] as String).subtract(BigDecimal(g["quanhou_jiage"] as String))
        return LinkedHashMap(g).apply {
            put("pict_url", "http://images.example/goods/$id.jpg")
            put("small_images", "http://images.example/goods/${id}_1.jpg|http://images.example/goods/${id}_2.jpg")
            put("coupon_info_money", money.stripTrailingZeros().toPlainString())
            put("shopIcon", "http://images.example/shop/$id.jpg")
        }
    }

    /** 排序：价格按券后价，销量按 volume，其余（new）按上架时间新到旧 */
    private fun sorted(list: List<Map<String, Any?>>, sort: String?): List<Map<String, Any?>> = when (sort) {
        "price_asc" -> list.sortedBy { BigDecimal(it["quanhou_jiage"] as String) }
        "price_desc" -> list.sortedByDescending { BigDecimal(it["quanhou_jiage"] as String) }
        "total_sale_num_asc" -> list.sortedBy { (it["volume"] as String).toInt() }
        "total_sale_num_desc" -> list.sortedByDescending { (it["volume"] as String).toInt() }
        else -> list.sortedByDescending { it["start_time"] as String }
    }

    /** 标题或关键词含 word（word 为空时都算） */
    private fun has(g: Map<String, Any?>, word: String?): Boolean = word.isNullOrEmpty() ||
            (g["title"] as String).contains(word, true) || (g["keywords"] as String).contains(word, true)

    private fun <T> page(list: List<T>, q: Map<String, String>, sizeKey: String): List<T> {
        val page = (q["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val size = (q[sizeKey]?.toIntOrNull() ?: 20).coerceAtLeast(1)
        return list.drop((page - 1) * size).take(size)
    }

    private fun int(v: Any?): Int = (v as Number).toInt()

    @Suppress("UNCHECKED_CAST")
    private fun maps(v: Any?): List<Map<String, Any?>> = v as List<Map<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private fun load(name: String): Map<String, Any?> {
        val text = RemoteRoutes::class.java.getResourceAsStream("/remote/$name")!!.use { it.readBytes().toString(Charsets.UTF_8) }
        return gson.fromJson(text, Map::class.java) as Map<String, Any?>
    }
}
