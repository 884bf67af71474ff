// 代替应用调用的远程服务（测试与本地运行用）：本机代理，应用里的地址原样不变，请求不会离开本机
package com.ixvovex.remote

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

/**
 * 远程服务替身：在 127.0.0.1 的临时端口上做 HTTP 代理，并把 JVM 的代理系统属性指向自己。
 * 普通 HTTP 请求（请求行为绝对地址）直接作答；CONNECT 只接受 api.zhetaoke.com，回 200 后用
 * 系统属性 standin.keystore 指定的 PKCS12 密钥库（密码 standin）在该连接上终结 TLS，再读其中的请求。
 * 各接口和图片的应答见 RemoteRoutes，其余地址一律 404。
 */
object RemoteStandIn {

    private const val PORT_KEY = "standin.port"
    private const val TLS_HOST = "api.zhetaoke.com"
    private const val PASSWORD = "standin"

    private val sslContext: SSLContext by lazy {
        val path = System.getProperty("standin.keystore") ?: error("未设置系统属性 standin.keystore")
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(path).use { keyStore.load(it, PASSWORD.toCharArray()) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keyStore, PASSWORD.toCharArray())
        SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    /**
     * 启动（已启动则沿用，端口记在系统属性 standin.port，不同类加载器里再调用也只起一个），并设置代理属性
     * @return 代理端口
     */
    @Synchronized
    fun start(): Int {
        val port = System.getProperty(PORT_KEY)?.toInt() ?: listen().also { System.setProperty(PORT_KEY, it.toString()) }
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", port.toString())
        // 只有本机回环地址不走代理（https 也用 http.nonProxyHosts）
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]")
        return port
    }

    private fun listen(): Int {
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        thread(isDaemon = true, name = "remote-stand-in") {
            while (true) {
                val socket = server.accept()
                thread(isDaemon = true, name = "remote-stand-in-conn") { serve(socket) }
            }
        }
        return server.localPort
    }

    private fun serve(socket: Socket) {
        socket.use {
            // Only the request line is used and nothing past the blank line after the headers is
            // read, so a request body never reaches RemoteRoutes, only query-string parameters;
            // each connection also serves one request and closes, where HTTP/1.1 keeps connections
            // open by default.
            val requestLine = readRequestLine(it.getInputStream()) ?: return
            val parts = requestLine.split(" ")
            if (parts.size < 2) return
            if (parts[0] != "CONNECT") {
                reply(it.getOutputStream(), parts[1])
                return
            }
            val host = parts[1].substringBefore(":").lowercase()
            val port = parts[1].substringAfter(":", "443")
            val out = it.getOutputStream()
            // A CONNECT to any other host gets 404 instead of a tunnel, so HTTPS to other hosts
            // fails here rather than passing through as it would through an ordinary proxy.
            if (host != TLS_HOST) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                out.flush()
                return
            }
            out.write("HTTP/1.1 200 Connection Established\r\n\r\n".toByteArray())
            out.flush()
            val tls = sslContext.socketFactory.createSocket(it, host, it.port, true) as SSLSocket
            tls.useClientMode = false
            tls.use { t ->
                val inner = readRequestLine(t.inputStream)?.split(" ") ?: return
                if (inner.size < 2) return
                val origin = if (port == "443") "https://$host" else "https://$host:$port"
                reply(t.outputStream, origin + inner[1])
            }
        }
    }

    /** 读到空行为止，返回请求行（UTF-8 解码，未编码的中文也能读出）；连接已关闭返回 null */
    private fun readRequestLine(input: InputStream): String? {
        val buf = ByteArrayOutputStream()
        var tail = 0
        while (tail != 0x0d0a0d0a) {
            val b = input.read()
            if (b < 0) return null
            buf.write(b)
            tail = (tail shl 8) or b
        }
        return buf.toString(Charsets.UTF_8.name()).substringBefore("\r\n")
    }

    /** 按绝对地址作答：有路由的答 JSON，图片地址答 PNG，其余答 404 */
    private fun reply(out: OutputStream, url: String) {
        val address = url.substringBefore("?").replace(Regex("^(http://[^/]+):80(?=/|$)"), "$1")
        val query = url.substringAfter("?", "").split("&").filter { it.isNotEmpty() }.associate {
            val value = it.substringAfter("=", "")
            it.substringBefore("=") to runCatching { URLDecoder.decode(value, "UTF-8") }.getOrDefault(value)
        }
        val json = RemoteRoutes.answer(address, query)
        val image = if (json == null) RemoteRoutes.image(address) else null
        val body = image ?: (json ?: "Not Found").toByteArray(Charsets.UTF_8)
        val status = if (json == null && image == null) "404 Not Found" else "200 OK"
        val type = if (image != null) "image/png" else if (json == null) "text/plain" else "application/json;charset=utf-8"
        out.write("HTTP/1.1 $status\r\nContent-Type: $type\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray())
        out.write(body)
        out.flush()
    }
}
