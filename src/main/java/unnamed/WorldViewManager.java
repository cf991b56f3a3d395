/*
 * Keeps world views in a hash table keyed by id, with per-id WorldViewConfig and FlagSource maps
 * that fall back to default values, and one active view that point lookups return when no view
 * contains the point. Views enter through addView or its copies, which raise a scaled count. The
 * removal methods drop the id's map entries, unlink and release the view and lower the count;
 * unloadView posts unload events first, and destroyView adds NPC and world entity despawns around
 * it. reset and its copies unload every view, clear all state, restore default fallbacks and put
 * the active view back under key 0; the constructor runs reset, so fallbacks are set before any
 * lookup.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import net.runelite.api.hooks.Callbacks;

public class WorldViewManager implements Iterable {
   /**
    * Returned by the config lookups for ids without an entry; set to WorldViewConfig.DEFAULT on
    * every reset.
    */
   WorldViewConfig fallbackConfig;
   /**
    * View id to WorldViewConfig; written only by the put methods, never by addView, so a new view
    * has no entry until one is stored.
    */
   final HashMap configs;
   /**
    * View id to FlagSource, written and removed together with configs under the same keys.
    */
   final HashMap infos;
   FlagSource fallbackInfo;
   /**
    * Live views keyed by id; after reset the active view sits under key 0.
    */
   final HashTable views;
   /**
    * Fallback result of the point lookups; it survives reset and is put back into views.
    */
   PlayerGroup activeView;
   /**
    * Stored scaled: each add adds 532843221, each removal subtracts it, and the getters multiply
    * by 1189633661 to read it.
    */
   int count;
   static SharedState sharedState;
   /** The client's world views, made at start. */
   static WorldViewManager main;
   /** The live preferences: the ones loaded at start, changed by the host and saved. */
   static ClientPreferences preferences;
   /** The area-sound player, on the sound archive and the mixer (AudioManager.start). */
   static final SceneSpawner current = new SceneSpawner();

   /**
    * Drops the view's map entries, unlinks and releases it, without the unload events that
    * unloadView posts; a null view is ignored. The map keys are view.id times 1674941469, so only
    * entries stored under that product are removed. discardView, dropView and forgetView do the
    * same.
    */
   void removeView(PlayerGroup view) {
      if (null != view) {
         this.configs.remove(1674941469 * view.id);
         this.infos.remove(1674941469 * view.id);
         PlayerGroup.unlink(view, -1506359563);
         view.release();
         this.count -= 532843221;
      }

   }

   public static PlayerGroup getViewById(int id, WorldViewManager manager) {
      return manager.findViewById(id);
   }

   /**
    * The new view goes in under its id and becomes the active view. Any earlier active view stays
    * in the map unless it is removed separately.
    */
   PlayerGroup createActiveView(int id, int x, int y, int plane) {
      try {
         this.activeView = this.addView(id, x, y, plane, SpawnMode.DEFAULT, (byte) 112);
         return this.activeView;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.ak(" + ')');
      }
   }

   /**
    * Builds the view, stores it under id and raises the count one step; mode goes to the
    * constructor and the trailing byte is unused.
    */
   PlayerGroup addView(int id, int x, int y, int plane, SpawnMode mode, byte b) {
      try {
         PlayerGroup view = new PlayerGroup(id, x, y, plane, mode);
         this.views.put(view, id);
         this.count += 532843221;
         return view;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.ag(" + ')');
      }
   }

   public PlayerGroup newView(int id, int x, int y, int plane, SpawnMode mode) {
      return this.addView(id, x, y, plane, mode, (byte) 112);
   }

   /**
    * NPC despawn events go out first, with the view looked up by id before unloadView unlinks it;
    * then the view is unloaded, and the world entity despawn is posted last.
    */
   void destroyView(int id, int unused) {
      this.despawnNpcs(id);

      try {
         this.unloadView((PlayerGroup) this.views.get(id), -1004161645);
         this.postWorldEntityDespawn(id);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.az(" + ')');
      }
   }

   void unloadView(PlayerGroup view, int i) {
      // Unload events are posted before the null check; postUnload ignores a null view itself.
      this.postUnload(view);

      try {
         if (null != view) {
            // Every caller in this class passes a value below 877720998, so this throw is not
            // reached from them.
            if (i >= 877720998) {
               throw new IllegalStateException();
            }

            this.configs.remove(1674941469 * view.id);
            this.infos.remove(1674941469 * view.id);
            PlayerGroup.unlink(view, -1504480606);
            view.release();
            this.count -= 532843221;
         }

      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.av(" + ')');
      }
   }

   void putConfig(int id, WorldViewConfig config, FlagSource info, byte b) {
      try {
         // Both maps are written under the same id, replacing any earlier pair.
         this.configs.put(id, config);
         this.infos.put(id, info);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.af(" + ')');
      }
   }

   /**
    * The id is ignored; the active view comes back as it is, null until one is assigned.
    */
   public PlayerGroup getActiveView(int id) {
      try {
         return this.activeView;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.ah(" + ')');
      }
   }

   PlayerGroup findViewAt(int x, int y, int unused) {
      try {
         Iterator iterator = this.iterator();

         while (iterator.hasNext()) {
            // findViewAtPoint passes -2017518756, below -1907714409, so none of these guard throws
            // fire on that path.
            if (unused >= -1907714409) {
               throw new IllegalStateException();
            }

            PlayerGroup view = (PlayerGroup) iterator.next();
            // Detached views are skipped even when the point lies inside them.
            if (view.isDetached(-787091592)) {
               if (unused >= -1907714409) {
                  throw new IllegalStateException();
               }
            } else {
               // Bounds come from scaled fields and form a half-open box: with left 100 and width
               // 50, right is 150, so x = 149 matches and x = 150 does not.
               int left = view.x * -106081977;
               int top = view.y * -1497807591;
               int right = view.width * -1334495393 + left;
               int bottom = view.height * 930798681 + top;
               if (x >= left) {
                  if (unused >= -1907714409) {
                     throw new IllegalStateException();
                  }

                  if (y >= top && x < right && y < bottom) {
                     if (unused >= -1907714409) {
                        throw new IllegalStateException();
                     }

                     // When views overlap, the first one in table order that contains the point
                     // wins.
                     return view;
                  }
               }
            }
         }

         // No view matched, or the table is empty, so the active view is the answer.
         return this.activeView;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.aw(" + ')');
      }
   }

   /**
    * One engine step of every world view: each NPC's sequence and spot animation play the ticks
    * the step made (Engine.ticks); each graphics object whose start cycle has come steps as far,
    * drawn in the draw context, and one that has finished (at its end, or set finished by the
    * host) leaves its view.
    */
   void update(double delta) {
      int ticks = Engine.ticks;
      // Each graphics object's start cycle is compared against this scaled game cycle.
      int cycle = client.gameCycle * -1675823537;
      for (Iterator views = viewIterator(this); views.hasNext(); ) {
         PlayerGroup view = (PlayerGroup) views.next();
         // NPC advance calls are made on every step, whatever ticks is.
         for (Npc npc : view.npcs()) {
            npc.advance(ticks);
            npc.advanceSpotAnim(ticks);
         }
         for (Iterator<SpotAnimation> objects = view.graphicsObjects.iterator(); objects.hasNext(); ) {
            SpotAnimation object = objects.next();
            // An object whose start cycle is still ahead, or a step with no ticks, draws nothing
            // this step.
            if (!object.finished() && ticks > 0 && cycle >= object.getStartCycle()) {
               object.drawAt(ticks);
            }
            // Checked again after drawing, so an object that finishes during this step leaves in
            // the same step.
            if (object.finished()) {
               // Removing through the iterator keeps the loop valid while the list shrinks.
               objects.remove();
            }
         }
      }
   }

   public static Iterator viewIterator(WorldViewManager manager) {
      return manager.views.iterator();
   }

   /**
    * Same half-open bounds test and active-view fallback as findViewAt, without the guard
    * argument; findViewIn, locateView and findViewBounds repeat it.
    */
   PlayerGroup findViewContaining(int x, int y) {
      Iterator iterator = this.iterator();

      while (iterator.hasNext()) {
         PlayerGroup view = (PlayerGroup) iterator.next();
         if (!view.isDetached(-787091592)) {
            int left = view.x * -106081977;
            int top = view.y * -1497807591;
            int right = view.width * -1334495393 + left;
            int bottom = view.height * 930798681 + top;
            if (x >= left && y >= top && x < right && y < bottom) {
               return view;
            }
         }
      }

      return this.activeView;
   }

   /**
    * A null manager ends in a NullPointerException at the getCountChecked call; otherwise returns
    * count multiplied by 1189633661.
    */
   public static int getCount(WorldViewManager manager, byte b) {
      if (manager == null) {
         manager.getCountChecked(b);
      }

      try {
         return manager.count * 1189633661;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.as(" + ')');
      }
   }

   WorldViewConfig getConfig(int id, int unused) {
      try {
         WorldViewConfig config = (WorldViewConfig) this.configs.get(id);
         WorldViewConfig result;
         if (null != config) {
            // A stored config comes back only when unused exceeds -421281208, otherwise
            // IllegalStateException; a missing one yields the fallback with no check.
            if (unused > -421281208) {
               result = config;
               return result;
            } else {
               throw new IllegalStateException();
            }
         } else {
            result = this.fallbackConfig;
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.au(" + ')');
      }
   }

   public HashNode getHashNode(int id) {
      // Looks the id up among the active view's world entities; the argument to getActiveView is
      // ignored there.
      return (HashNode) this.getActiveView(-225377813).worldEntities.get(id);
   }

   public static PlayerGroup getActiveViewOf(WorldViewManager manager) {
      return manager.activeView;
   }

   PlayerGroup setActiveView(int id, int x, int y) {
      // The view is stored under key 0, the key reset puts the active view back under; id, x and y
      // fill addView's x, y and plane slots. replaceActiveView, assignActiveView, createViewDirect
      // and createActiveViewOf do the same.
      this.activeView = this.addView(0, id, x, y, SpawnMode.DEFAULT, (byte) 30);
      return this.activeView;
   }

   WorldViewManager() {
      this.views = new HashTable(16);
      this.configs = new HashMap(16);
      this.infos = new HashMap(16);
      this.count = 0;
      // Runs with a positive byte while activeView is still null, so here it only sets the default
      // fallbacks.
      this.reset((byte) 43);
   }

   void setFallbacks(WorldViewConfig config, FlagSource info, byte b) {
      try {
         this.fallbackConfig = config;
         this.fallbackInfo = info;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.ar(" + ')');
      }
   }

   FlagSource getInfo(int id, byte b) {
      try {
         FlagSource info = (FlagSource) this.infos.get(id);
         FlagSource result;
         if (null != info) {
            // A stored entry needs a negative b, else IllegalStateException; a missing one returns
            // the fallback.
            if (b < 0) {
               result = info;
               return result;
            } else {
               throw new IllegalStateException();
            }
         } else {
            result = this.fallbackInfo;
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.ax(" + ')');
      }
   }

   public PlayerGroup getView(int id, byte b) {
      try {
         return (PlayerGroup) this.views.get(id);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.ae(" + ')');
      }
   }

   PlayerGroup replaceActiveView(int id, int x, int y) {
      this.activeView = this.addView(0, id, x, y, SpawnMode.DEFAULT, (byte) 52);
      return this.activeView;
   }

   public static void detachView(WorldViewManager manager, PlayerGroup view) {
      // A null manager ends in a NullPointerException at this call.
      if (manager == null) {
         manager.postUnload(view);
         return;
      }

      if (null != view) {
         manager.configs.remove(1674941469 * view.id);
         manager.infos.remove(1674941469 * view.id);
         PlayerGroup.unlink(view, -1420324143);
         view.release();
         manager.count -= 532843221;
      }

   }

   PlayerGroup assignActiveView(int id, int x, int y) {
      this.activeView = this.addView(0, id, x, y, SpawnMode.DEFAULT, (byte) 77);
      return this.activeView;
   }

   void discardView(PlayerGroup view) {
      if (null != view) {
         this.configs.remove(1674941469 * view.id);
         this.infos.remove(1674941469 * view.id);
         PlayerGroup.unlink(view, -1350239050);
         view.release();
         this.count -= 532843221;
      }

   }

   /**
    * Same as addView without the exception wrapper; buildView is identical.
    */
   PlayerGroup createView(int id, int x, int y, int plane, SpawnMode mode) {
      PlayerGroup view = new PlayerGroup(id, x, y, plane, mode);
      this.views.put(view, id);
      this.count += 532843221;
      return view;
   }

   PlayerGroup buildView(int id, int x, int y, int plane, SpawnMode mode) {
      PlayerGroup view = new PlayerGroup(id, x, y, plane, mode);
      this.views.put(view, id);
      this.count += 532843221;
      return view;
   }

   void unloadViewById(int id) {
      this.unloadView((PlayerGroup) this.views.get(id), -1187201370);
   }

   void reset(byte b) {
      try {
         Iterator iterator = this.views.iterator();

         while (iterator.hasNext()) {
            PlayerGroup view = (PlayerGroup) iterator.next();
            // Every view in the table, the active one included if present, goes through
            // unloadView, so unload events fire before the table is cleared.
            this.unloadView(view, -460298726);
         }

         this.views.clear();
         this.count = 0;
         this.configs.clear();
         this.infos.clear();
         this.fallbackConfig = WorldViewConfig.DEFAULT;
         this.fallbackInfo = FlagSource.DEFAULT;
         if (this.activeView != null) {
            // With an active view present, b must be positive; the constructor passes 43.
            if (b <= 0) {
               throw new IllegalStateException();
            }

            // The active view is reset and put back under key 0, and the count is set to exactly
            // one addView step.
            this.activeView.resetState(-1187084379);
            this.views.put(this.activeView, 0L);
            this.count = 532843221;
         }

      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.an(" + ')');
      }
   }

   public static PlayerGroup findViewIn(WorldViewManager manager, int x, int y) {
      if (manager == null) {
         manager.getHashNodeAlt(x);
      }

      Iterator iterator = manager.iterator();

      while (iterator.hasNext()) {
         PlayerGroup view = (PlayerGroup) iterator.next();
         if (!view.isDetached(-787091592)) {
            int left = view.x * -106081977;
            int top = view.y * -1497807591;
            int right = view.width * -1334495393 + left;
            int bottom = view.height * 930798681 + top;
            if (x >= left && y >= top && x < right && y < bottom) {
               return view;
            }
         }
      }

      return manager.activeView;
   }

   public static void putConfigOf(WorldViewManager manager, int id, WorldViewConfig config, FlagSource info) {
      if (manager == null) {
         manager.iterator();
      }

      manager.configs.put(id, config);
      manager.infos.put(id, info);
   }

   public static PlayerGroup createActiveViewOf(WorldViewManager manager, int id, int x, int y) {
      if (manager == null) {
         manager.createViewDirect(id, id, id);
      }

      manager.activeView = manager.addView(0, id, x, y, SpawnMode.DEFAULT, (byte) 58);
      return manager.activeView;
   }

   void dropView(PlayerGroup view) {
      if (null != view) {
         this.configs.remove(1674941469 * view.id);
         this.infos.remove(1674941469 * view.id);
         PlayerGroup.unlink(view, -1403286262);
         view.release();
         this.count -= 532843221;
      }

   }

   /**
    * No null check: a null manager throws on the first map access.
    */
   public static void storeConfig(WorldViewManager manager, int id, WorldViewConfig config, FlagSource info) {
      manager.configs.put(id, config);
      manager.infos.put(id, info);
   }

   public static PlayerGroup locateView(WorldViewManager manager, int x, int y) {
      if (manager == null) {
         manager.clearAll();
      }

      Iterator iterator = manager.iterator();

      while (iterator.hasNext()) {
         PlayerGroup view = (PlayerGroup) iterator.next();
         if (!view.isDetached(-787091592)) {
            int left = view.x * -106081977;
            int top = view.y * -1497807591;
            int right = view.width * -1334495393 + left;
            int bottom = view.height * 930798681 + top;
            if (x >= left && y >= top && x < right && y < bottom) {
               return view;
            }
         }
      }

      return manager.activeView;
   }

   void forgetView(PlayerGroup view) {
      if (null != view) {
         this.configs.remove(1674941469 * view.id);
         this.infos.remove(1674941469 * view.id);
         PlayerGroup.unlink(view, -772792383);
         view.release();
         this.count -= 532843221;
      }

   }

   public static void registerConfig(WorldViewManager manager, int id, WorldViewConfig config, FlagSource info) {
      if (manager == null) {
         manager.getHashNodeChecked(id);
      }

      manager.configs.put(id, config);
      manager.infos.put(id, info);
   }

   public PlayerGroup findViewById(int id) {
      return (PlayerGroup) this.views.get(id);
   }

   public static void removeEntriesOf(WorldViewManager manager, int id, byte b) {
      if (manager == null) {
         manager.removeEntryOnly(id, b);
         return;
      }

      try {
         // Removes only the map entries for the id; the view stays in the table.
         manager.configs.remove(id);
         manager.infos.remove(id);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.al(" + ')');
      }
   }

   // Notifies listeners and the renderer that a view is going away.
   public void postUnload(PlayerGroup view) {
      // WorldViewUnloaded goes to the callbacks only for a view with a scene; the renderer despawn
      // runs for any non-null view while draw callbacks are installed.
      if (view != null) {
         if (view.scene != null) {
            Client.instance.getCallbacks().post(new WorldViewUnloaded(view));
         }

         if (client.drawCallbacks != null) {
            client.drawCallbacks.despawnWorldView(view);
         }
      }

   }

   public PlayerGroup currentView() {
      return this.activeView;
   }

   void setFallbacksAlt(WorldViewConfig config, FlagSource info) {
      this.fallbackConfig = config;
      this.fallbackInfo = info;
   }

   PlayerGroup findViewBounds(int x, int y) {
      Iterator iterator = this.iterator();

      while (iterator.hasNext()) {
         PlayerGroup view = (PlayerGroup) iterator.next();
         if (!view.isDetached(-787091592)) {
            int left = view.x * -106081977;
            int top = view.y * -1497807591;
            int right = view.width * -1334495393 + left;
            int bottom = view.height * 930798681 + top;
            if (x >= left && y >= top && x < right && y < bottom) {
               return view;
            }
         }
      }

      return this.activeView;
   }

   public HashNode getHashNodeAlt(int id) {
      return (HashNode) this.getActiveView(-225377813).worldEntities.get(id);
   }

   public HashNode getHashNodeChecked(int id) {
      return (HashNode) this.getActiveView(-225377813).worldEntities.get(id);
   }

   public PlayerGroup getViewAtAlt(int id) {
      return this.getView(id, (byte) -109);
   }

   public void postWorldEntityDespawn(int id) {
      // The entity comes from TaskExecutor.activeWorldView, not this manager's active view; an
      // absent id posts nothing.
      HashNode node = (HashNode) TaskExecutor.activeWorldView.worldEntities.get(id);
      if (node != null) {
         client.logger.debug("WorldEntity despawn: {}", node.index * -1930088645);
         Client.instance.getCallbacks().post(new WorldEntityDespawned(node));
      }
   }

   public static PlayerGroup getViewByIdAlt(int id, WorldViewManager manager) {
      return manager.findViewById(id);
   }

   @Override
   public Iterator iterator() {
      try {
         return this.views.iterator();
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.iterator(" + ')');
      }
   }

   int getCountAlt() {
      return this.count * 1189633661;
   }

   void resetAlt() {
      Iterator iterator = this.views.iterator();

      while (iterator.hasNext()) {
         PlayerGroup view = (PlayerGroup) iterator.next();
         this.unloadView(view, -886050072);
      }

      this.views.clear();
      this.count = 0;
      this.configs.clear();
      this.infos.clear();
      this.fallbackConfig = WorldViewConfig.DEFAULT;
      this.fallbackInfo = FlagSource.DEFAULT;
      if (this.activeView != null) {
         this.activeView.resetState(-1187084379);
         this.views.put(this.activeView, 0L);
         this.count = 532843221;
      }

   }

   /**
    * No null check on manager; an id without an entry gets the fallback.
    */
   public static FlagSource getInfoOf(WorldViewManager manager, int id) {
      FlagSource info = (FlagSource) manager.infos.get(id);
      return null != info ? info : manager.fallbackInfo;
   }

   void setFallbacksAlt2(WorldViewConfig config, FlagSource info) {
      this.fallbackConfig = config;
      this.fallbackInfo = info;
   }

   public PlayerGroup getViewAtPlain(int id) {
      return (PlayerGroup) this.views.get(id);
   }

   int getCountRaw() {
      return this.count * 1189633661;
   }

   void removeEntries(int id) {
      this.configs.remove(id);
      this.infos.remove(id);
   }

   WorldViewConfig getConfigOrFallback(int id) {
      WorldViewConfig config = (WorldViewConfig) this.configs.get(id);
      return null != config ? config : this.fallbackConfig;
   }

   FlagSource getInfoOrFallback(int id) {
      FlagSource info = (FlagSource) this.infos.get(id);
      return null != info ? info : this.fallbackInfo;
   }

   public PlayerGroup findViewAtPoint(int x, int y) {
      return findViewAt(x, y, -2017518756);
   }

   /**
    * Posts one NpcDespawned per NPC of the view found by id, leaving the NPCs in place; an unknown
    * id posts nothing.
    */
   public void despawnNpcs(int id) {
      PlayerGroup view = this.getViewAtAlt(id);
      if (view != null) {
         Callbacks callbacks = Client.instance.getCallbacks();
         Iterator iterator = view.npcs().iterator();

         while (iterator.hasNext()) {
            Npc npc = (Npc) iterator.next();
            callbacks.post(new NpcDespawned(npc));
         }
      }

   }

   public HashNode getHashNodeChecked2(int id, byte b) {
      try {
         return (HashNode) this.getActiveView(-225377813).worldEntities.get(id);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.ay(" + ')');
      }
   }

   public Iterator viewIteratorAlt() {
      return this.views.iterator();
   }

   /**
    * Same as reset without the byte guard; resetAlt is the same again.
    */
   void clearAll() {
      Iterator iterator = this.views.iterator();

      while (iterator.hasNext()) {
         PlayerGroup view = (PlayerGroup) iterator.next();
         this.unloadView(view, 567044835);
      }

      this.views.clear();
      this.count = 0;
      this.configs.clear();
      this.infos.clear();
      this.fallbackConfig = WorldViewConfig.DEFAULT;
      this.fallbackInfo = FlagSource.DEFAULT;
      if (this.activeView != null) {
         this.activeView.resetState(-1187084379);
         this.views.put(this.activeView, 0L);
         this.count = 532843221;
      }

   }

   // Returns the index-th entry after the parent whose parent id matches it, or null.
   static ComponentHolder findLocation(int index, ComponentHolder root, ComponentHolder parent, byte b) {
      try {
         int matched = 0;
         ComponentHolder found = null;

         // The scan starts one slot past the parent's own scaled id, so only later entries count,
         // and a parent in the last slot finds nothing.
         for (int slot = 1 + parent.id * -2140649577; slot < root.entries.length; ++slot) {
            // b must be 67 or the first loop step throws; a scan with no slots never checks it.
            if (b != 67) {
               throw new IllegalStateException();
            }

            ComponentHolder candidate = root.entries[slot];
            // matched counts candidates whose scaled parentId equals the parent's, and index 0
            // takes the first: with matches at slots 7 and 9, index 1 returns the slot 9 entry and
            // index 2 returns null.
            if (null != candidate && -1661012943 * candidate.parentId == parent.id * -2140649577 && ++matched - 1 == index) {
               if (b != 67) {
                  throw new IllegalStateException();
               }

               found = candidate;
               break;
            }
         }

         return found;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.ar(" + ')');
      }
   }

   PlayerGroup createViewDirect(int id, int x, int y) {
      this.activeView = this.addView(0, id, x, y, SpawnMode.DEFAULT, (byte) 58);
      return this.activeView;
   }

   void removeEntryOnly(int id, byte b) {
      try {
         this.configs.remove(id);
         this.infos.remove(id);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.al(" + ')');
      }
   }

   int getCountChecked(byte b) {
      try {
         return this.count * 1189633661;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "cx.as(" + ')');
      }
   }

   public WorldViewConfig getConfigAt(int id) {
      // 366728155 is above getConfig's -421281208 bound, so a stored config comes back.
      return this.getConfig(id, 366728155);
   }

   FlagSource getInfoAt(int id) {
      FlagSource info = (FlagSource) this.infos.get(id);
      return null != info ? info : this.fallbackInfo;
   }
}
