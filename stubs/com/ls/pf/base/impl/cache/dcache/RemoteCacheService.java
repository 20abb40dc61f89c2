// Stand-in for the platform library's remote cache, which no registry serves: written from its callers, it hands
// on to Jedis against a real Redis server. Hash fields are UTF-8 text, hash values and list items BytesCoverUtil bytes.
package com.ls.pf.base.impl.cache.dcache;

import com.ls.athena.message.redis.utils.BytesCoverUtil;
import com.ls.pf.base.api.cache.ICache;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import redis.clients.jedis.JedisPooled;

public class RemoteCacheService implements ICache {

    private final JedisPooled jedis;

    public RemoteCacheService(String host, int port) {
        jedis = new JedisPooled(host, port);
    }

    public long incr(String key) {
        return jedis.incr(key);
    }

    public boolean containsKey(String key) {
        return jedis.exists(key);
    }

    public Object hget(String key, String field) {
        byte[] value = jedis.hget(bytes(key), bytes(field));
        return value == null ? null : BytesCoverUtil.coverToValueBySelf(value);
    }

    /** Writes the fields; a positive expiry, in seconds, then applies to the whole hash. */
    public void hmput(String key, Map<String, Object> map, int seconds) {
        Map<byte[], byte[]> hash = new HashMap<byte[], byte[]>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            hash.put(bytes(entry.getKey()), BytesCoverUtil.coverToBytesBySelf(entry.getValue()));
        }
        jedis.hset(bytes(key), hash);
        if (seconds > 0) {
            jedis.expire(key, seconds);
        }
    }

    public Map<String, Object> hgetAll(String key) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Map.Entry<byte[], byte[]> entry : jedis.hgetAll(bytes(key)).entrySet()) {
            map.put(new String(entry.getKey(), StandardCharsets.UTF_8), BytesCoverUtil.coverToValueBySelf(entry.getValue()));
        }
        return map;
    }

    public void push(String key, Object value) {
        jedis.rpush(bytes(key), BytesCoverUtil.coverToBytesBySelf(value));
    }

    /** Waits until the list holds an item, then takes the oldest. */
    public Object pop(String key) {
        List<byte[]> keyAndValue = jedis.blpop(0, bytes(key));
        return BytesCoverUtil.coverToValueBySelf(keyAndValue.get(1));
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
