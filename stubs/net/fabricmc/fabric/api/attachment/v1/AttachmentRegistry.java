// Stand-in for Fabric API's AttachmentRegistry.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.*;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    public static <A> AttachmentType<A> create(Identifier identifier, Consumer<Builder<A>> setup) {
        Builder<A> builder = new Builder<>();
        setup.accept(builder);
        return new AttachmentType<>(identifier, builder.copyOnDeath);
    }

    public static final class Builder<A> {
        private boolean copyOnDeath;

        /**
         * Initializer and codec are dropped here; Fabric API's builder keeps both.
         */
        public Builder<A> initializer(Supplier<A> initializer) { return this; }

        public Builder<A> persistent(Codec<A> codec) { return this; }

        public Builder<A> copyOnDeath() {
            copyOnDeath = true;
            return this;
        }
    }
}
