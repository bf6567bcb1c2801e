/*
 * Converts objects to and from byte arrays with standard Java object serialization, logging
 * failures and returning null instead of throwing.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class SerializationUtils {
    public static Object deserialize(byte[] bytes) {
        Object object = null;
        if (bytes != null) {
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
                Object read = objectInputStream.readObject();
                // Null input, an unknown class or a read error all give null. The stream is closed
                // only after a successful read.
                objectInputStream.close();
                object = read;
            } catch (ClassNotFoundException e) {
                Logger.debug("deserializeObject", "class not found error", e);

            } catch (IOException ioe) {
                Logger.debug("deserializeObject", "io error", ioe);
            }
        }
        return object;
    }

    public static byte[] serialize(Object obj) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ObjectOutput os = new ObjectOutputStream(out);
            os.writeObject(obj);
            // Closing flushes the object stream's buffer into out before toByteArray, so the bytes
            // are complete. An object that can't be serialized raises NotSerializableException,
            // which is an IOException, and gives null.
            os.close();
            return out.toByteArray();
        } catch (IOException e) {
            Logger.debug("serializeObject", "error", e);
        }
        return null;
    }
}
