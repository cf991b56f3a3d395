/*
 * Keeps three queues of Entity3 objects (entities, activeEntities, idleEntities) and one of Effect
 * objects, with many thin wrappers that append with addLast or take with poll. The reset passes
 * walk the entities queue from first() through next() until null, reset the entities that match,
 * clear a flag in their state, and then reset every effect through clearEffectsChecked. Several
 * methods take a check value that must equal a fixed constant; a mismatch raises
 * IllegalStateException, which, like other runtime failures there, is rethrown through
 * ExceptionHelper.wrapError with a tag.
 */
package unnamed;

public class EntityManager {

    static final int defaultLayer = 4;
    EntryQueue effects;

    public static void resetEntities(EntityManager manager, byte check) {
        if (manager == null) {
            manager.releaseAll(check);
            return;
        }
        try {
            // The check byte must be 0, but it is tested once per entity, so an empty queue never
            // throws; matching entities are reset and their state's active flag cleared before the
            // effects are reset.
            for (Entity3 entity =
                         (Entity3) manager.entities
                                 .first();
                 entity != null;
                 entity = (Entity3) manager.entities
                         .next()) {
                if (check != 0)
                    throw new IllegalStateException();
                if (entity.matches((byte) 127)) {
                    entity.reset();
                    entity.state((short) 13605)
                            .active = false;
                }
            }
            // Passes the one value clearEffectsChecked accepts, so the effect pass cannot fail on
            // its check.
            manager.clearEffectsChecked(-205837677);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, ("qg.as(" + ')'));
        }
    }

    public static final int maxLayer = 74;
    EntryQueue activeEntities;

    public void addEntity(Entity3 entity, int i) {
        try {
            entities.addLast(entity);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, ("qg.ak(" + ')'));
        }
    }

    /**
     * Calls poll on activeEntities exactly as pollActive, nextActive and firstActiveOf do.
     */
    Entity3 peekActive() {
        return (Entity3) activeEntities.poll();
    }

    void removeMarked() {
        // Resets an entity only when it matches and its kindOf value equals the kind held in its
        // state; both branches advance with next(), so every entity is visited once.
        for (Entity3 entity = (Entity3) entities.first();
             entity != null; ) {
            if (entity.matches((byte) 30)
                    && (Entity3.kindOf(entity, 1697120891)
                    == entity.state((short) 9079).kind)) {
                entity.reset();
                entity = (Entity3) entities.next();
            } else
                entity = (Entity3) entities.next();
        }
    }

    void addActive(Entity3 entity, int i) {
        try {
            activeEntities.addLast(entity);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, ("qg.az(" + ')'));
        }
    }

    void addEffect(Effect effect, short i) {
        try {
            effects.addLast(effect);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, ("qg.av(" + ')'));
        }
    }

    EntryQueue entities = new EntryQueue();

    Entity3 pollEntity(byte check) {
        try {
            return (Entity3) entities.poll();
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, ("qg.ae(" + ')'));
        }
    }

    Entity3 pollIdle(byte check) {
        try {
            return (Entity3) idleEntities.poll();
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, ("qg.ah(" + ')'));
        }
    }

    Entity3 pollActive(byte check) {
        try {
            return (Entity3) activeEntities.poll();
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, ("qg.aw(" + ')'));
        }
    }

    Effect pollEffect(int i) {
        try {
            return (Effect) effects.poll();
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, ("qg.ay(" + ')'));
        }
    }

    void insertActive(Entity3 entity) {
        activeEntities.addLast(entity);
    }

    void insertIdle(Entity3 entity) {
        idleEntities.addLast(entity);
    }

    /**
     * enqueueEntity, registerEntity, attachEntity and submitEntity all append to the entities
     * queue just as addEntity does, only without the exception wrapping.
     */
    public void enqueueEntity(Entity3 entity) {
        entities.addLast(entity);
    }

    public void registerEntity(Entity3 entity) {
        entities.addLast(entity);
    }

    public void attachEntity(Entity3 entity) {
        entities.addLast(entity);
    }

    void addIdle(Entity3 entity) {
        idleEntities.addLast(entity);
    }

    /**
     * Same pass as resetEntities but with no check argument: matching entities are reset, their
     * active flag cleared, and the effects then reset.
     */
    void clearLayers() {
        for (Entity3 entity = (Entity3) entities.first();
             entity != null;
             entity = (Entity3) entities.next()) {
            if (entity.matches((byte) 82)) {
                entity.reset();
                entity.state((short) -16736).active = false;
            }
        }
        clearEffectsChecked(-205837677);
    }

    EntryQueue idleEntities = new EntryQueue();

    void addIdleEntity(Entity3 entity, int i) {
        try {
            idleEntities.addLast(entity);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, ("qg.ag(" + ')'));
        }
    }

    public void submitEntity(Entity3 entity) {
        entities.addLast(entity);
    }

    /**
     * pollEntityRaw, takeEntity, advanceEntity and fetchEntity all poll the entities queue like
     * pollEntity, without the wrapping.
     */
    Entity3 pollEntityRaw() {
        return (Entity3) entities.poll();
    }

    public static Entity3 firstActiveOf(
            EntityManager manager) {
        return (Entity3) manager.activeEntities.poll();
    }

    Entity3 takeEntity() {
        return (Entity3) entities.poll();
    }

    Entity3 advanceEntity() {
        return (Entity3) entities.poll();
    }

    Entity3 fetchEntity() {
        return (Entity3) entities.poll();
    }

    /**
     * pollIdleRaw and takeIdle poll idleEntities the same way pollIdle does.
     */
    Entity3 pollIdleRaw() {
        return (Entity3) idleEntities.poll();
    }

    Entity3 takeIdle() {
        return (Entity3) idleEntities.poll();
    }

    /**
     * The argument must be -205837677; since the test sits inside the loop, an empty effects queue
     * returns without checking it, while otherwise the first effect raises the wrapped
     * IllegalStateException.
     */
    void clearEffectsChecked(int i) {
        try {
            for (Effect effect = (Effect) effects
                    .first();
                 effect != null;
                 effect = (Effect) effects
                         .next()) {
                if (i != -205837677)
                    throw new IllegalStateException();
                effect.reset();
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, ("qg.ar(" + ')'));
        }
    }

    Entity3 nextActive() {
        return (Entity3) activeEntities.poll();
    }

    Effect peekEffect() {
        // peekEffect, takeEffect and pollEffectRaw all poll the effects queue just like
        // pollEffect.
        return (Effect) effects.poll();
    }

    Effect takeEffect() {
        return (Effect) effects.poll();
    }

    Effect pollEffectRaw() {
        return (Effect) effects.poll();
    }

    /**
     * entities and idleEntities are created by their field initializers, which Java runs before
     * this body, so all four queues exist once construction ends.
     */
    public EntityManager() {
        activeEntities = new EntryQueue();
        effects = new EntryQueue();
    }

    /**
     * releaseEffects and disposeEffects reset every effect in order, like clearEffectsChecked but
     * with no check value and no wrapping.
     */
    void releaseEffects() {
        for (Effect effect = (Effect) effects
                .first();
             effect != null; ) {
            effect.reset();
            effect = (Effect) effects.next();
        }
    }

    void disposeEffects() {
        for (Effect effect = (Effect) effects
                .first();
             effect != null; ) {
            effect.reset();
            effect = (Effect) effects.next();
        }
    }

    void removeFlagged(int i) {
        try {
            for (Entity3 entity =
                         (Entity3) entities.first();
                 entity != null; ) {
                // The argument must be 900130878, and since it is tested on each visit, an empty
                // queue accepts any value.
                if (i != 900130878)
                    throw new IllegalStateException();
                if (entity.matches((byte) 112)) {
                    if (i != 900130878)
                        throw new IllegalStateException();
                    // An entity is reset only when it matches and its kindOf value equals its
                    // state's kind; every other entity is simply stepped past with next().
                    if (Entity3.kindOf(entity, 1697120891)
                            == (entity.state((short) -12018)
                            .kind)) {
                        if (i != 900130878)
                            break;
                        entity.reset();
                        entity =
                                (Entity3) entities.next();
                    } else
                        entity
                                = (Entity3) entities.next();
                } else
                    entity = (Entity3) entities.next();
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, (("qg.af(" + ')')));
        }
    }

    /**
     * Same walk as resetEntities, but clears the state's enabled flag rather than active before
     * resetting all effects.
     */
    void releaseAll(byte check) {
        try {
            for (Entity3 entity =
                         (Entity3) entities
                                 .first();
                 entity != null;
                 entity = (Entity3) entities
                         .next()) {
                if (check != 0)
                    throw new IllegalStateException();
                if (entity.matches((byte) 127)) {
                    entity.reset();
                    entity.state((short) 13605)
                            .enabled = false;
                }
            }
            clearEffectsChecked(-205837677);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, (("qg.as(" + ')')));
        }
    }
}
