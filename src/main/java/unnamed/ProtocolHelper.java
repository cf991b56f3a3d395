/*
 * Static client helpers over shared global state. sendPacket writes four fields into one packet
 * and sends it, and setAnimId stores a value into preferences and notifies Client. loadDefinition
 * fetches MultiIndex definitions through client.multiIndexCache. updateEntities walks a
 * PlayerGroup's entities and offers qualifying scene objects, and their started spot animations,
 * to the group's spotRenderer; it reads client.renderSeed and client.gameCycle and writes into
 * each object and into tileRenderSeeds.
 */
package unnamed;

import java.math.BigInteger;

public class ProtocolHelper {
	static Codec layoutCache;
	static final BigInteger rsaModulus = new BigInteger(
			"a7b1ae885e95f7c5ea4e2fcdde65a02ea9e37539818a80e81e923f874a7454426401a58defc93f41f7f1209fac21dcbe31517b3bb090a2ab114c507703c15a454047b103ed22cc16199c820c87a073c6ec3fa0252d2522c53c4f78ed393e065ef5b0ed32aa4fd9f1d37d33589237457b380ecbe58d100e975d539167f318f8f3",
			16);
	static final int chunkSize = 9;
	static int spriteCounter;
	static final BigInteger rsaExponent = new BigInteger("10001", 16);

	/**
	 * Fields go in as byte j, int, short i, int data, so reordering these writes changes the
	 * packet layout; the int comes from client.loginKey only when secondary is true and is 0
	 * otherwise.
	 */
	public static void sendPacket(int data, int i, int j, boolean secondary, byte b) {
		RenderContext buffer = PacketSender.createPacket(PacketType.TYPE_DEFAULT, client.connection.cipher,
				(byte) -35);
		buffer.buffer.writeByteInternal(j, -652374910);
		buffer.buffer.writeInt(secondary ? client.loginKey * -942631889 : 0);
		buffer.buffer.writeShort(i, -150440565);
		ByteBuffer.writeIntStatic(buffer.buffer, data, (byte) -68735139);
		client.connection.send(buffer, -2053308088);
	}

	public static void setAnimId(ClientPreferences preferences, int animationId) {
		// A null preferences throws NullPointerException here, so the store below is never reached
		// without an object.
		if (preferences == null)
			preferences.isMutedFlag();
		preferences.ambientVolume = animationId * -407602547;
		Client.preferencesChanged((byte) 102);
	}

	static MultiIndex loadDefinition(int id, int guard) {
		MultiIndex definition = (MultiIndex) client.multiIndexCache.get(id);
		if (definition == null) {
			definition = new MultiIndex(DefinitionType.ENTRY, KeyHasher.hashKey(id, -1987685408),
					HashUtil.hashOf(id, -2064520104));
			// A definition rejected by isPresent is returned as null and not cached, so the next
			// call for that id rebuilds and rechecks it.
			if (!MultiIndex.isPresent(definition, (short) 189))
				return null;
			client.multiIndexCache.put(definition, id);
		}
		return definition;
	}

	/**
	 * Any construction throws Error, so the class is used only through its static members.
	 */
	ProtocolHelper() throws Throwable {
		throw new Error();
	}

	static final void updateEntities(PlayerGroup playerGroup, SceneLayer layer, int guard) {
		for (int i = 0; i < playerGroup.entityIds.size((byte) -78); i++) {
			SceneObject sceneObject = (SceneObject) playerGroup.sceneObjects
					.get(playerGroup.entityIds.get(i, (byte) 12));
			if (null != sceneObject && Events.isVisible(sceneObject, false) && sceneObject.entity.layer == layer
					&& sceneObject.entity.canUpdate(-1019607204)) {
				int level = -457350413 * playerGroup.plane;
				int localX = TilePosition.shiftRight7(-1254596105 * sceneObject.worldX, -1684678759);
				int localY = TilePosition.shiftRight7(sceneObject.worldY * -1009984759, -1684678759);
				if (playerGroup.isInsideTile(localX, localY, 1853908949)) {
					// One-tile objects whose low 7 bits of both coordinates equal 64 are handled
					// at most once per renderSeed per tile. For example, 6464 & 0x7f = 64. The
					// tileRenderSeeds entry records the seed that last handled the tile.
					if (1 == sceneObject.footprint * -2106839931 && (sceneObject.worldX * -1254596105 & 0x7f) == 64
							&& (-1009984759 * sceneObject.worldY & 0x7f) == 64) {
						if (client.renderSeed * 1935543171 == playerGroup.tileRenderSeeds[localX][localY])
							continue;
						playerGroup.tileRenderSeeds[localX][localY] = client.renderSeed * 1935543171;
					}
					boolean remove;
					// remove is the negation of entity.fixed and only feeds the timestamp below.
					if (!sceneObject.entity.fixed)
						remove = true;
					else
						remove = false;
					long timeStamp = ConfigLoader.computeTimeStamp(0, 0, 0, 1, remove,
							sceneObject.timeSeed * -1857618981, playerGroup.id * 1674941469, (byte) 39);
					sceneObject.lastUpdateCycle = client.gameCycle * -333254287;
					int tileHeight = PathResolver.resolvePath(playerGroup, -1254596105 * sceneObject.worldX,
							sceneObject.worldY * -1009984759, level, sceneObject.getHeight((byte) 49), (byte) 2);
					// The -64 + 60 nets to subtracting 4 from the scaled footprint.
					int boundSize = -1693769408 * sceneObject.footprint - 64 + 60;
					sceneObject.builtModel = ModelBuilder2.buildModel(sceneObject, (byte) 127);
					// Spot animations are handled only when addSpotObject accepts the object, and
					// an object whose spotAnimCount is zero moves straight on to the next entity.
					if (playerGroup.spotRenderer.addSpotObject(level, -1254596105 * sceneObject.worldX,
							sceneObject.worldY * -1009984759, tileHeight, boundSize, sceneObject,
							sceneObject.slot * 1559125397, timeStamp, sceneObject.extra)) {
						if (sceneObject.spotAnimCount * -1126782829 == 0)
							continue;
						client.spotAnimList.addNode(sceneObject.spotAnims);
						SpotAnimEntity spotAnim = (SpotAnimEntity) client.spotAnimList.first();
						while (null != spotAnim) {
							// entries that have not started yet are skipped
							if (client.gameCycle * -1675823537 >= -982125955 * spotAnim.startCycle) {
								long timeHash;
								// A ready definition reuses the object's timestamp; otherwise -1L
								// is passed.
								if (spotAnim.isDefinitionReady((byte) -21))
									timeHash = timeStamp;
								else
									timeHash = -1L;
								playerGroup.spotRenderer.updateSpotObject(level, -1254596105 * sceneObject.worldX,
										-1009984759 * sceneObject.worldY, tileHeight, spotAnim,
										sceneObject.slot * 1559125397, timeHash);
							}
							spotAnim = (SpotAnimEntity) client.spotAnimList.next();
						}
					}
				}
			}
		}
	}
}
