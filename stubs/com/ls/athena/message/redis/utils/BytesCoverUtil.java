// Stand-in for the platform library's byte converter, which no registry serves: Java serialization through Spring.
package com.ls.athena.message.redis.utils;

import org.springframework.util.SerializationUtils;

public class BytesCoverUtil {

    public static byte[] coverToBytesBySelf(Object value) {
        return SerializationUtils.serialize(value);
    }

    public static Object coverToValueBySelf(byte[] bytes) {
        return SerializationUtils.deserialize(bytes);
    }
}
