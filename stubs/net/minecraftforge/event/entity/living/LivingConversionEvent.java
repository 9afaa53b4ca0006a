// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingConversionEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** Events about a living entity turning into another (e.g. a zombie drowning into a drowned). */
public class LivingConversionEvent extends LivingEvent {
    public LivingConversionEvent(LivingEntity entity) {
        super(entity);
    }

    /** Fired before a conversion; canceled: the entity does not convert. */
    public static class Pre extends LivingConversionEvent {
        /**
         * Forge's Pre also has setConversionTimer; this stub has none.
         */
        private final EntityType<? extends LivingEntity> outcome;

        public Pre(LivingEntity entity, EntityType<? extends LivingEntity> outcome) {
            super(entity);
            this.outcome = outcome;
        }

        public EntityType<? extends LivingEntity> getOutcome() {
            return outcome;
        }
    }

    /** Fired after the conversion: getEntity() is the old entity, getOutcome() the new one. */
    public static class Post extends LivingConversionEvent {
        private final LivingEntity outcome;

        public Post(LivingEntity entity, LivingEntity outcome) {
            super(entity);
            this.outcome = outcome;
        }

        public LivingEntity getOutcome() {
            return outcome;
        }
    }
}
