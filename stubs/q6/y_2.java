// Stands in for firebase-messaging's ProtoEncoderDoNotUse (not served): the protobuf encoder of its client events.
package q6;

import com.google.firebase.encoders.*;
import com.google.firebase.encoders.proto.*;

public final class y_2 {
    public static final ProtobufEncoder a = ProtobufEncoder.builder()
            .registerEncoder(r6.b_2.class, (ObjectEncoder<r6.b_2>) (event, context) -> context
                    .add(FieldDescriptor.builder("message_id").withProperty(AtProtobuf.builder().tag(1).build()).build(), event.messageId)
                    .add(FieldDescriptor.builder("package_name").withProperty(AtProtobuf.builder().tag(2).build()).build(), event.packageName))
            .build();
}
