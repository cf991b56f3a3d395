/*
 * Walks a list of pending effects once per call, lowering each entry's delay, loading its sprite
 * definition from the archive on first use, and starting a Channel on the given RenderState once
 * the delay passes zero. When an entry carries a packed area, its volume is scaled down by its
 * distance from the local player. Entries whose delay falls below -10 are removed. processEffects
 * and processEffectsAlt run the same steps and differ only in the extra int and byte arguments
 * they pass along.
 */
package unnamed;

public class EffectProcessor {
	static final int three = 3;
	
	public static void processEffects
			(EffectList effect_list, WorldViewManager view_mgr, RenderState tg,
			 Archive store, ClientPreferences effect_params,
			 boolean enhanced) {
		// amount is used as is for entries without a packed area; radius is the ceiling that
		// distance falloff scales for entries that have one.
		int amount = effect_params.getSoundEffectVolume();
		int radius = effect_params.getAreaVolume(-782441098);
		for (int ptr = 0; ptr < effect_list.size(-1588000720);
		     ptr++) {
			// Each call lowers the entry's delay by one fixed step; every check below multiplies
			// the field by a constant first, so the raw field is not the value compared.
			EffectEntry effect = effect_list.get(ptr, 1357397268);
			((EffectEntry) effect).delay
					-= 1324699929;
			// Once the scaled delay drops below -10 the entry is dropped for good.
			if ((-1080591575 * ((EffectEntry) effect).delay
				 < -10)) {
				effect_list.remove(ptr, (byte) 30);
				// Removing at ptr shifts later entries down one place, so stepping ptr back makes
				// the loop revisit the same index.
				ptr--;
			} else {
				SpriteDefinition definition
						= ((EffectEntry) effect).definition;
				// The definition is resolved once and then cached on the entry; kind is the
				// archive entry type minus one.
				if (null == definition) {
					int kind
							= (ArchiveReader.getEntryType
							   (store,
							    ((EffectEntry) effect).id * 1848815349,
							    1134307)
							   - 1);
					definition
							= (SpriteDefinition.load
							   (store, ((1848815349
								     * ((EffectEntry) effect)
										     .id)),
							    kind));
					// If loading fails the entry stays in the list and is retried on the next
					// call, with its delay already lowered.
					if (definition == null)
						continue;
					// On first load the definition's length is added to the delay, so playback
					// waits that much longer.
					effect.delay
							+= 1324699929 * definition.getLength();
					effect.definition = definition;
				}
				// Only a scaled delay below zero starts playback on this call.
				if (((EffectEntry) effect).delay * -1080591575
					< 0) {
					int amount_adj;
					// A nonzero packed area turns on distance falloff: its low byte gives the
					// outer range alpha, and bits 16-23 and 8-15 give the two coordinates that
					// place the source in the entry's view.
					if (1311020513 * ((EffectEntry) effect).packedArea
					    != 0) {
						int alpha
								= (TilePosition
								   .chunkShift((((EffectEntry) effect).packedArea
									* 1311020513) & 0xff,
								       (byte) -36));
						int r = ((((EffectEntry) effect).packedArea
								  * (1311020513)) >> 16) & 0xff;
						int g = ((((EffectEntry) effect).packedArea
								  * 1311020513) >> 8) & 0xff;
						int tile = effect.viewId * 326840029;
						Vector3 center
								= (ColorUtil.toWorldPosition
								   ((view_mgr.getView
								     (tile, (byte) -68)),
								    TilePosition.chunkShift(r, (byte) -10),
								    TilePosition.chunkShift(g, (byte) 45),
								    -1276154647));
						int x = TilePosition.shiftRight7
								((int) center.x, -1684678759);
						int y = TilePosition.shiftRight7
								((int) center.z, -1684678759);
						center.release(1928405994);
						int tx = -543324623 * client.localPlayerX;
						int ty = -736788129 * client.localPlayerY;
						int xdist = (Math.abs
								     (TilePosition.chunkOffsetOf(x, 461847981) - tx));
						int ydist = (Math.abs
								     (TilePosition.chunkOffsetOf(y, -1924271841)
								      - ty));
						// Manhattan distance less 128, floored at 0; e.g. offsets of 300 and 100
						// give 272.
						int distance = xdist + ydist - 128;
						distance = Math.max(distance, 0);
						// The inner range comes from the low five bits of packedRange, less one,
						// passed through chunkShift and floored at 0.
						int area_size = (Math.max
								 (TilePosition.chunkShift
								  (((317317117 * effect.packedRange
								     & 0x1f)) - 1,
								   (byte) -120),
								  0));
						HashNode gobject
								= PlayerGroup.getLocalOwner(669722267);
						HashNode ref = view_mgr.getHashNodeChecked2(tile,
										(byte) 35);
						// Audibility starts from audibleElsewhere and is forced true when the
						// view's owner equals the local owner (both null included) or is null, and
						// false when only the local owner is null.
						boolean hidden = effect.audibleElsewhere;
						if (ref == gobject)
							hidden = true;
						else if (null == ref)
							hidden = true;
						else if (gobject == null)
							hidden = false;
						if (distance < alpha && hidden) {
							// linear falloff between the inner range and the outer range
							float falloff = 1.0F;
							// E.g. alpha 1000, area_size 200 and distance 600 give 400/800 = 0.5,
							// and radius 40 then yields ceil(20) = 20; when area_size is at least
							// alpha the full radius is used.
							if (area_size < alpha) {
								float left = (alpha - area_size);
								float right = alpha - distance;
								falloff = right / left;
								falloff = Math.max(falloff, (0.0F));
								falloff = Math.min(falloff, 1.0F);
							}
							amount_adj
									= (int) Math.ceil((radius
											   * falloff));
						} else {
							// Out of range or not audible: the delay is reset and no channel
							// starts.
							effect.delay
									= 673993276;
							continue;
						}
					} else
						amount_adj = amount;
					// A volume of zero or less starts nothing, yet the delay is still reset below.
					if (amount_adj > 0) {
						Channel chunk
								= (Channel.create
								   (definition.getData(enhanced), 100,
								    amount_adj));
						if (null != chunk) {
							// The channel loops the entry's scaled loop count minus one times.
							chunk.setLoops(981243095
								 * effect.loops
								 - 1);
							tg.add(chunk);
						}
					}
					effect.delay = 673993276;
				}
			}
		}
	}
	
	/**
	 * Same steps as processEffects; the comments there apply.
	 */
	public static void processEffectsAlt
			(EffectList effect_list, WorldViewManager view_mgr, RenderState tg,
			 Archive store, ClientPreferences effect_params,
			 boolean enhanced) {
		int amount = effect_params.getSoundEffectVolume();
		int radius = effect_params.getAreaVolume(498225312);
		for (int ptr = 0; ptr < effect_list.size(-1628126425);
		     ptr++) {
			EffectEntry effect = effect_list.get(ptr, 1220667411);
			((EffectEntry) effect).delay
					-= 1324699929;
			if ((-1080591575 * ((EffectEntry) effect).delay
				 < -10)) {
				effect_list.remove(ptr, (byte) 56);
				ptr--;
			} else {
				SpriteDefinition definition
						= ((EffectEntry) effect).definition;
				if (null == definition) {
					int kind
							= (ArchiveReader.getEntryType
							   (store,
							    ((EffectEntry) effect).id * 1848815349,
							    -1206280447)
							   - 1);
					definition
							= (SpriteDefinition.load
							   (store, ((EffectEntry) effect).id
							    * 1848815349,
							    kind));
					if (definition == null)
						continue;
					effect.delay
							+= 1324699929 * definition.getLength();
					effect.definition = definition;
				}
				if (((EffectEntry) effect).delay * -1080591575
					< 0) {
					int amount_adj;
					if (1311020513 * ((EffectEntry) effect).packedArea
					    != 0) {
						int alpha
								= (TilePosition
								   .chunkShift((((EffectEntry) effect).packedArea
									* 1311020513) & 0xff,
								       (byte) 105));
						int r = ((effect.packedArea
								  * 1311020513) >> 16) & 0xff;
						int g = ((effect.packedArea
								  * 1311020513) >> 8) & 0xff;
						int tile = 326840029 * effect.viewId;
						Vector3 center
								= (ColorUtil.toWorldPosition
								   ((view_mgr.getView
								     (tile, (byte) -117)),
								    (TilePosition.chunkShift(r, (byte) 18)),
								    TilePosition.chunkShift(g, (byte) -49),
								    -1276154647));
						int x = TilePosition.shiftRight7
								((int) center.x, -1684678759);
						int y = TilePosition.shiftRight7
								((int) center.z, -1684678759);
						center.release(1810856019);
						int tx = -543324623 * client.localPlayerX;
						int ty = -736788129 * client.localPlayerY;
						int xdist = (Math.abs
								     (TilePosition.chunkOffsetOf(x, -886207295)
								      - tx));
						int ydist = (Math.abs
								     (TilePosition.chunkOffsetOf(y, 644566492)
								      - ty));
						int distance = xdist + ydist - 128;
						distance = Math.max(distance, 0);
						int area_size = (Math.max
								 (TilePosition.chunkShift
								      (((317317117 * effect.packedRange
									& 0x1f)) - 1,
								       (byte) -16),
								  0));
						HashNode gobject
								= PlayerGroup.getLocalOwner(870932350);
						HashNode ref = view_mgr.getHashNodeChecked2(tile,
										(byte) 3);
						boolean hidden = effect.audibleElsewhere;
						if (ref == gobject)
							hidden = true;
						else if (null == ref)
							hidden = true;
						else if (gobject == null)
							hidden = false;
						if (distance < alpha && hidden) {
							float falloff = 1.0F;
							if (area_size < alpha) {
								float left = (alpha - area_size);
								float right = alpha - distance;
								falloff = right / left;
								falloff = Math.max(falloff, (0.0F));
								falloff = Math.min(falloff, 1.0F);
							}
							amount_adj
									= (int) Math.ceil((radius
											   * falloff));
						} else {
							effect.delay
									= 673993276;
							continue;
						}
					} else
						amount_adj = amount;
					if (amount_adj > 0) {
						Channel chunk
								= (Channel.create
								   (definition.getData(enhanced), 100,
								    amount_adj));
						if (null != chunk) {
							chunk.setLoops(981243095
								 * effect.loops
								 - 1);
							tg.add(chunk);
						}
					}
					effect.delay = 673993276;
				}
			}
		}
	}
	
	/**
	 * Construction always throws, so the class is reached only through its static methods.
	 */
	EffectProcessor() throws Throwable {
		throw new Error();
	}
}
