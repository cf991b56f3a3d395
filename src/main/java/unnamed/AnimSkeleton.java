/*
 * Keeps a skeleton's bone matrices, read from a ByteBuffer, together with per-bone Euler angles,
 * translations and scale arrays derived from them, and serves composed and inverted bone
 * transforms through lazily filled caches. A bone's composed transform is its own matrix
 * multiplied by the parent's composed transform for the same bone id, and the inverse and posed
 * frames build on that. Root-level frames come from the layer buffers of a DefinitionStore indexed
 * by slot, with the parent's frame multiplied in. Cached frames are rebuilt only when a flag is
 * raised: dirty for resultFrame and rootDirty for posedCache. The root-frame setters raise both
 * flags, and each is cleared on recompute.
 */
package unnamed;

public class AnimSkeleton {

   /**
    * Holds the composed transform per bone id, filled on first request; with no parent, the entry
    * is the very matrix held in bones rather than a copy. clearBone empties an entry here, but
    * resetBone does not.
    */
   Matrix4[] transformCache;
   final Matrix4[] bones;
   public final int modelId;
   boolean dirty;
   boolean rootDirty = true;
   /**
    * boneSpans, bonePositions and boneAxes each hold one row per bone. computeBoneData and its two
    * twins rebuild them all at once from the raw matrices, and nothing refreshes them when a
    * single bone changes.
    */
   float[][] boneSpans;
   /**
    * Several getters store different things here: getMutableBone an inverse, getCopyOfBone and the
    * getMutableBoneCopy pair a scale-free copy, and getCachedBoneCopy a parent-posed product.
    */
   Matrix4[] boneCache;
   float[][] bonePositions;
   /**
    * posedCache and resultFrame are reused output objects, so callers receive these same instances
    * and later recomputation overwrites them in place.
    */
   Matrix4 posedCache = new Matrix4();
   Matrix4 resultFrame = new Matrix4();
   Matrix4 rootFrame = new Matrix4();
   /**
    * Index into the layers array of a DefinitionStore; getModelFrame, getModelFrameFor and the
    * result-frame getters all read the layer at this index.
    */
   public int slot;
   static final int LEVEL_COUNT = 27;
   public AnimSkeleton parent;
   static final int SUB_LEVEL = 2;
   float[][] boneAxes;

   /**
    * Copies the frame into rootFrame and raises both flags so the next result-frame and
    * posed-frame requests recompute; updateRootFrame does the same with exception wrapping.
    */
   void setRootFrame(Matrix4 frame) {
      Matrix4.copyInto(this.rootFrame, frame, (byte)2);
      this.dirty = true;
      this.rootDirty = true;
   }

   public Matrix4 getRootFrame() {
      return this.rootFrame;
   }

   float[] getBoneAxes(int boneId, int check) {
      try {
         return this.boneAxes[boneId];
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "si.as(" + ')');
      }
   }

   float[] getBoneAxesAt(int boneId) {
      return this.boneAxes[boneId];
   }

   float[] getBonePositionArr(int boneId) {
      return this.bonePositions[boneId];
   }

   float[] getBonePositionAt(int boneId) {
      return this.bonePositions[boneId];
   }

   float[] getBonePositionRaw(int boneId, int check) {
      try {
         return this.bonePositions[boneId];
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "si.ar(" + ')');
      }
   }

   public Matrix4 getRootModelFrame(byte check) {
      // Reads from the shared DefinitionStore.EMPTY layers, so slot must be a valid layer index there.
      return DefinitionStore.EMPTY.layers[this.slot].bufferC;
   }

   public float[] getBonePosition(int boneId) {
      return this.getBonePositionRaw(boneId, 1498573967);
   }

   /**
    * Recomputes layer.bufferB only while the layer's flagB is set, as the inverse of the given
    * bone times this skeleton's model frame. The flag belongs to the layer, not the bone, so until
    * it is raised again every call returns the product for whichever bone came first.
    */
   public Matrix4 getModelFrameFor(DefinitionStore renderer, int boneId) {
      LayerSlot layer = renderer.layers[this.slot];
      if (layer.flagB) {
         layer.bufferB.copyFrom(this.getWritableBone(boneId));
         layer.bufferB.multiply(this.getModelFrame(renderer), 0);
         layer.flagB = false;
      }

      return layer.bufferB;
   }

   public float[] getBoneAxisValue(int boneId) {
      return this.getBoneAxes(boneId, -93679380);
   }

   float[] getBoneAxesChecked(int boneId, int check) {
      try {
         return this.boneAxes[boneId];
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "si.af(" + ')');
      }
   }

   public Matrix4 getWritableBone(int boneId) {
      return this.getMutableBone(boneId, 448031588);
   }

   Matrix4 getBoneRawChecked(int boneId, int check) {
      try {
         return this.bones[boneId];
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "si.ag(" + ')');
      }
   }

   public static Matrix4 getBoneRaw(AnimSkeleton self, int boneId, int check) {
      if (self == null) {
         return self.getBoneRawChecked(boneId, boneId);
      }
      try {
         return self.bones[boneId];
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "si.ag(" + ')');
      }
   }

   public static float[] getBoneSpansStatic(AnimSkeleton self, int boneId, int check) {
      if (self == null) {
         self.getBoneAxesChecked(boneId, boneId);
      }
      try {
         return self.boneSpans[boneId];
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "si.af(" + ')');
      }
   }

   /**
    * Composes lazily: a copy of the raw bone is multiplied by the parent's composed transform for
    * the same id, leaving the matrix in bones as it was; with no parent the raw matrix itself is
    * cached.
    */
   public static Matrix4 getBoneTransform(AnimSkeleton self, int boneId, int check) {
      if (self == null) {
         return self.getCachedBoneCopy(boneId, boneId);
      }
      if (self.transformCache[boneId] == null) {
         Matrix4 transform = self.getBoneData(boneId);
         if (self.parent != null) {
            transform = new Matrix4(transform);
            transform.multiply(self.parent.getBoneTransformPublic(boneId), 0);
         }
         self.transformCache[boneId] = transform;
      }
      return self.transformCache[boneId];
   }

   /**
    * Nulls the raw bone and its boneCache entry but leaves transformCache, so a composed transform
    * that is already cached is still returned.
    */
   void resetBone(int boneId) {
      this.bones[boneId] = null;
      this.boneCache[boneId] = null;
   }

   /**
    * While dirty, rebuilds resultFrame from bufferC of this slot's layer in DefinitionStore.EMPTY,
    * times the parent's result frame. The parent refreshes only on its own dirty flag, and raising
    * the parent's flag does not raise this one. While dirty, a check of 1023101539 or more throws
    * IllegalStateException; the recursive call passes a negative value.
    */
   public static Matrix4 getResultFrame(AnimSkeleton self, int check) {
      if (self == null) {
         self.getMutableBoneCopyAlt(check);
      }
      try {
         if (self.dirty) {
            if (check >= 1023101539) {
               throw new IllegalStateException();
            }
            Matrix4.copyInto(self.resultFrame, self.getRootModelFrame((byte)125), (byte)-83);
            if (null != self.parent) {
               if (check >= 1023101539) {
                  throw new IllegalStateException();
               }
               self.resultFrame.multiply(getResultFrame(self.parent, -2038010076), -671942689);
            }
            self.dirty = false;
         }
         return self.resultFrame;
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "si.aw(" + ')');
      }
   }

   /**
    * The slot is filled once with a removeScale-applied copy and then reused. boneCache slots are
    * shared with getMutableBone, so whichever call fills a slot first decides what it holds.
    */
   public static Matrix4 getCopyOfBone(AnimSkeleton self, int boneId) {
      if(self.boneCache[boneId] == null) {
         self.boneCache[boneId] = new Matrix4(getBoneTransform(self, boneId, -1284985191));
         self.boneCache[boneId].removeScale(-571716639);
      }

      return self.boneCache[boneId];
   }

   /**
    * Reads modelId as an int multiplied by -221826643, then reads boneCount matrices; the cache
    * arrays are sized to boneCount before refreshBoneData reads bones.
    */
   public AnimSkeleton(int boneCount, ByteBuffer buffer, boolean flag) {
      this.dirty = true;
      this.modelId = buffer.readInt() * -221826643;
      this.bones = new Matrix4[boneCount];
      this.transformCache = new Matrix4[boneCount];
      this.boneCache = new Matrix4[boneCount];

      // Each bone record is a matrix followed by three skip() calls, which keep the read position
      // aligned for the next record.
      for(int index = 0; index < boneCount; ++index) {
         this.bones[index] = new Matrix4(buffer, flag);
         buffer.skip();
         buffer.skip();
         buffer.skip();
      }

      this.refreshBoneData();
   }

   Matrix4 getBoneTransformLazy(int boneId) {
      if(null == this.transformCache[boneId]) {
         Matrix4 transform = getBoneRaw(this, boneId, 1728089064);
         if(null != this.parent) {
            transform = new Matrix4(transform);
            transform.multiply(getBoneTransform(this.parent, boneId, -2080888493), -1037763266);
         }

         this.transformCache[boneId] = transform;
      }

      return this.transformCache[boneId];
   }

   Matrix4 getCachedBone(int boneId) {
      if(null == this.transformCache[boneId]) {
         Matrix4 transform = getBoneRaw(this, boneId, 1680034489);
         if(null != this.parent) {
            transform = new Matrix4(transform);
            transform.multiply(getBoneTransform(this.parent, boneId, -1529545915), -1492904342);
         }

         this.transformCache[boneId] = transform;
      }

      return this.transformCache[boneId];
   }

   /**
    * Fills an empty boneCache slot with the composed transform multiplied by the parent's posed
    * frame for the same id; with no parent, the cached object is the composed transform itself.
    */
   Matrix4 getCachedBoneCopy(int boneId, int check) {
      if(this.boneCache[boneId] == null) {
         Matrix4 transform = this.getBoneTransformPublic(boneId);
         if(this.parent != null) {
            transform = new Matrix4(transform);
            transform.multiply(this.parent.getPosedFrameCached(boneId), 0);
         }

         this.boneCache[boneId] = transform;
      }

      return this.boneCache[boneId];
   }

   public void refreshBoneData() {
      computeBoneData(this, 247193863);
   }

   /**
    * Per bone, a pooled temp takes a copy of the raw matrix and has its scale removed before the
    * Euler angles are read. The angles therefore ignore scale, while the position and scale rows
    * come from the unchanged raw bone. A check of -502866077 returns at the first bone, after the
    * arrays are reallocated but before any row is filled.
    */
   public static void computeBoneData(AnimSkeleton self, int check) {
      if(self == null) {
         self.resetBone(check);
      }

      try {
         self.boneAxes = new float[self.bones.length][3];
         self.bonePositions = new float[self.bones.length][3];
         self.boneSpans = new float[self.bones.length][3];
         Matrix4 temp = MatrixPool.acquire((byte)86);

         for(int index = 0; index < self.bones.length; ++index) {
            if(check == -502866077) {
               return;
            }

            Matrix4 bone = getBoneRaw(self, index, 1926700263);
            Matrix4.copyInto(temp, bone, (byte)-94);
            temp.removeScale(-1501756174);
            self.boneAxes[index] = temp.toEulerAngles((byte)101);
            self.bonePositions[index][0] = bone.translateX;
            self.bonePositions[index][1] = bone.translateY;
            self.bonePositions[index][2] = bone.translateZ;
            self.boneSpans[index] = bone.getScaleArray((byte)86);
         }

         temp.release(175497433);
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "si.ak(" + ')');
      }
   }

   /**
    * Counterpart of resetBone: clears the raw bone and its composed transform but leaves
    * boneCache.
    */
   public void clearBone(int index) {
      this.bones[index] = null;
      this.transformCache[index] = null;
   }

   Matrix4 getBone(int boneId) {
      return this.bones[boneId];
   }

   public Matrix4 getBoneData(int boneId) {
      return getBoneRaw(this, boneId, 1926700263);
   }

   public float[] getBoneSpans(int boneId) {
      return getBoneSpansStatic(this, boneId, -1707389238);
   }

   float[] getBoneSpansRaw(int boneId) {
      return this.boneSpans[boneId];
   }

   /**
    * Performs the same computation as computeBoneData, without the check argument or exception
    * wrapping; initBoneArrays below is identical.
    */
   void rebuildBoneArrays() {
      this.boneAxes = new float[this.bones.length][3];
      this.bonePositions = new float[this.bones.length][3];
      this.boneSpans = new float[this.bones.length][3];
      Matrix4 temp = MatrixPool.acquire((byte)-28);

      for(int index = 0; index < this.bones.length; ++index) {
         Matrix4 bone = getBoneRaw(this, index, 2049440742);
         Matrix4.copyInto(temp, bone, (byte)-109);
         temp.removeScale(1626202373);
         this.boneAxes[index] = temp.toEulerAngles((byte)-49);
         this.bonePositions[index][0] = bone.translateX;
         this.bonePositions[index][1] = bone.translateY;
         this.bonePositions[index][2] = bone.translateZ;
         this.boneSpans[index] = bone.getScaleArray((byte)39);
      }

      temp.release(290855629);
   }

   void initBoneArrays() {
      this.boneAxes = new float[this.bones.length][3];
      this.bonePositions = new float[this.bones.length][3];
      this.boneSpans = new float[this.bones.length][3];
      Matrix4 temp = MatrixPool.acquire((byte)-3);

      for(int index = 0; index < this.bones.length; ++index) {
         Matrix4 bone = getBoneRaw(this, index, 2031994075);
         Matrix4.copyInto(temp, bone, (byte)-125);
         temp.removeScale(1739335550);
         this.boneAxes[index] = temp.toEulerAngles((byte)93);
         this.bonePositions[index][0] = bone.translateX;
         this.bonePositions[index][1] = bone.translateY;
         this.bonePositions[index][2] = bone.translateZ;
         this.boneSpans[index] = bone.getScaleArray((byte)44);
      }

      temp.release(-1113095954);
   }

   /**
    * While rootDirty is set, rebuilds posedCache as the inverse of the given bone times the result
    * frame. The flag does not track boneId, so after a root change the frame stays the one for the
    * first bone asked. While rebuilding, a check of -982125955 or more throws
    * IllegalStateException.
    */
   public Matrix4 getPosedFrame(int boneId, int check) {
      try {
         if(this.rootDirty) {
            if(check >= -982125955) {
               throw new IllegalStateException();
            }

            Matrix4.copyInto(this.posedCache, this.getMutableBone(boneId, 448031588), (byte)-107);
            this.posedCache.multiply(getResultFrame(this, 750919899), -1723398685);
            this.rootDirty = false;
         }

         return this.posedCache;
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "si.ay(" + ')');
      }
   }

   public Matrix4 getPosedFrameCached(int boneId) {
      if(this.rootDirty) {
         Matrix4.copyInto(this.posedCache, this.getMutableBone(boneId, 1739704120), (byte)-34);
         this.posedCache.multiply(getResultFrame(this, -164896964), -836985556);
         this.rootDirty = false;
      }

      return this.posedCache;
   }

   public Matrix4 getBoneTransformPublic(int boneId) {
      return getBoneTransform(this, boneId, -1527885781);
   }

   void updateRootFrame(Matrix4 frame, int check) {
      try {
         Matrix4.copyInto(this.rootFrame, frame, (byte)-37);
         this.dirty = true;
         this.rootDirty = true;
      } catch (RuntimeException exception) {
         throw ExceptionHelper.wrapError(exception, "si.ah(" + ')');
      }
   }

   public void setRoot(Matrix4 frame) {
      this.updateRootFrame(frame, 1610924092);
   }

   Matrix4 getMutableBoneCopy(int boneId) {
      if(null == this.boneCache[boneId]) {
         this.boneCache[boneId] = new Matrix4(getBoneTransform(this, boneId, -1322890225));
         this.boneCache[boneId].removeScale(-835024888);
      }

      return this.boneCache[boneId];
   }

   Matrix4 getMutableBoneCopyAlt(int boneId) {
      if(null == this.boneCache[boneId]) {
         this.boneCache[boneId] = new Matrix4(getBoneTransform(this, boneId, -1322890225));
         this.boneCache[boneId].removeScale(-835024888);
      }

      return this.boneCache[boneId];
   }

   /**
    * Inverts a copy of the composed transform, leaving transformCache unchanged, and stores it
    * only if the boneCache slot is still empty.
    */
   Matrix4 getMutableBone(int boneId, int check) {
      if(this.boneCache[boneId] == null) {
         Matrix4 inverse = new Matrix4(this.getBoneTransformPublic(boneId));
         inverse.invert();
         this.boneCache[boneId] = inverse;
      }

      return this.boneCache[boneId];
   }

   Matrix4 getResultFrameCached() {
      if(this.dirty) {
         Matrix4.copyInto(this.resultFrame, this.getRootModelFrame((byte)71), (byte)-3);
         if(null != this.parent) {
            this.resultFrame.multiply(getResultFrame(this.parent, -1919259184), -1640535756);
         }

         this.dirty = false;
      }

      return this.resultFrame;
   }

   /**
    * While the layer's flagA is set, bufferA becomes bufferC times the parent's model frame, which
    * the parent takes from its own slot's layer; flagA is then cleared so later calls reuse
    * bufferA.
    */
   public Matrix4 getModelFrame(DefinitionStore renderer) {
      LayerSlot layer = renderer.layers[this.slot];
      if (layer.flagA) {
         layer.bufferA.copyFrom(layer.bufferC);
         if (this.parent != null) {
            layer.bufferA.multiply(this.parent.getModelFrame(renderer), 0);
         }
         layer.flagA = false;
      }
      return layer.bufferA;
   }

   /**
    * Performs the same computation as getResultFrame, without the check guard or exception
    * wrapping.
    */
   public static Matrix4 resolveResultFrame(AnimSkeleton self) {
      if(self == null) {
         return self.getResultFrameCached();
      } else {
         if(self.dirty) {
            Matrix4.copyInto(self.resultFrame, self.getRootModelFrame((byte)115), (byte)-92);
            if(null != self.parent) {
               self.resultFrame.multiply(getResultFrame(self.parent, 196856726), -2141358273);
            }

            self.dirty = false;
         }

         return self.resultFrame;
      }
   }


   /**
    * When the interaction state is active and its state value passes the multiplied test against
    * 1, the canvas is refreshed first. For an indirect event whose offset from scene.baseX[0] and
    * scene.baseY[0] lies inside the tested window, at most 8 on each axis, moveTo with
    * DefinitionLoader.DEFAULT_MODE replaces walkTo.
    */
   public static void handlePointerEvent(SceneObject scene, int x, int y, boolean direct) {
      if(scene.interactionState.isActive(306236434) && scene.interactionState.getState(543296740).value * 1795231779 == 1) {
         Canvas.refresh(scene, -678334586);
      }

      if(!direct) {
         int deltaX = x - scene.baseX[0];
         int deltaY = y - scene.baseY[0];
         if(deltaX >= -1814132382 && deltaX <= 8 && deltaY >= -1649399838 && deltaY <= 8) {
            scene.moveTo(x, y, DefinitionLoader.DEFAULT_MODE, (byte)-27);
            return;
         }
      }

      scene.walkTo(x, y, -591438114);
   }
}
