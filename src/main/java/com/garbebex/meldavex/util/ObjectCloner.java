/*
 * Copies an object by serializing it into memory with Java serialization and reading it back, so
 * the copy shares no references with the original graph. The object and everything it references
 * must be Serializable.
 */
package com.garbebex.meldavex.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *
 *定义对象拷贝
 */
public class ObjectCloner {

    public static <T> T deepCopy(T object) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(
                    byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // Flushed before toByteArray so that buffered bytes are in the array that is read
            // back.
            objectOutputStream.flush();

            objectInputStream = new ObjectInputStream(
                    new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
            return (T) objectInputStream.readObject();
        } catch (Exception e) {
            // Any failure, such as a NotSerializableException or a missing class, surfaces
            // unchecked as a RuntimeException.
            throw new RuntimeException(e);
        } finally {
            // Close errors are ignored because the streams only wrap in-memory buffers.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            }
            if (objectInputStream != null) {

                try {
                    objectInputStream.close();
                } catch (IOException e) {
                }

            }
        }
    }
}
