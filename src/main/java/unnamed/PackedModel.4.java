/*
 * Keeps a model's raw vertex, face and texture arrays and turns them into a lit Model:
 * calculateLighting computes normals, picks a shading mode per face from its render type and
 * priority, and hands its arrays to the result. Before lighting, the three mergeSharedVertices
 * passes can join two models placed side by side. They sum normals at coincident vertices into
 * per-vertex override entries and give faces lying wholly on the seam render type 2, which
 * lighting then skips. The passes read bounds and normals they compute first, and they share
 * static mark arrays and a counter, so passes overlapping on different threads would mix their
 * marks. Loaders parse archive bytes, and the transform helpers delegate and return this.
 */
package unnamed;
import net.runelite.api.ModelData;

public class PackedModel extends ModelBase implements ModelData {
   int vertexCount = 0;
   int faceCount;
   int textureCount;
   public int[] faceColorsC;
   int[] faceVertexC;
   public int[] faceColorsA;
   public int[] faceColorsB;
   int[] faceVertexB;
   int[] faceVertexA;
   short[] faceTextures;
   byte[] faceRenderTypes;
   byte[] facePriorities;
   short[] faceColors;
   byte[] faceAlphas2;
   byte defaultAlpha;
   byte[] faceTextureIndices;
   byte[] textureTypes;
   public float[] vertexX;
   /**
    * Override normals indexed by vertex, not by face. They stay null until a merge pass finds a
    * shared vertex, then hold a copy of that vertex's normal plus every matching normal from the
    * other model. Lighting prefers a non-null entry here over vertexNormals.
    */
   ItemSlot[] faceNormals;
   short[] boneOffsetsX;
   short[] boneOffsetsY;
   short[] textureVertexC;
   /**
    * Once set, computeBounds returns at once, so later vertex moves are not reflected in the
    * bounds fields until this flag is cleared.
    */
   boolean boundsComputed;
   /**
    * Largest vertex x after computeBounds; the merge passes use it as the upper x limit.
    */
   int maxY;
   /**
    * Smallest vertex x after computeBounds; it starts at 999999 so any smaller first vertex
    * replaces it.
    */
   int maxX;
   /**
    * Largest vertex z after computeBounds.
    */
   int maxZ;
   int[][] vertexBoneWeights;
   int[][] vertexGroups;
   int[][] faceGroups2;
   int[] vertexLabels;
   int[] faceLabels;
   /**
    * Per-vertex normals filled by computeNormals; lighting falls back to these when no override
    * exists in faceNormals.
    */
   ItemSlot[] vertexNormals;
   /**
    * Per-face normals read only for render type 1 faces, which are lit once with a flat normal.
    */
   ClipboardUtil[] faceGroups;
   int[][] vertexGroups2;
   public short boundingRadius;
   byte[] faceAlphaExtra;
   /**
    * Smallest vertex z after computeBounds.
    */
   int minX;
   /**
    * Largest vertex y after computeBounds; a shifted vertex must have y at most this to be matched
    * in a merge.
    */
   int minZ;
   public float[] vertexZ;
   public short boundingDepth;
   public float[] vertexY;
   /**
    * Stamp arrays with one slot per vertex index. A slot equal to the current markCounter means
    * that vertex matched in the latest merge pass. Entries from older passes go stale simply
    * because the counter moves on, so the arrays never need clearing.
    */
   static int[] otherMergeMarks;
   static int[] scratchBuffer;
   static int markCounter;
   static int[] vertexMarks;
   static final int HIDDEN_MARK;
   static final int MARKER_BYTE_NEG1;
   static final int MARKER_BYTE_NEG2;

   /**
    * Scans every vertex once, truncating float coordinates to int, to fill the bounds fields named
    * above; the merge passes rely on them to reject vertices cheaply before the per-vertex search.
    */
   void computeBounds() {
      if(!this.boundsComputed) {
         this.minY = 0;
         this.minZ = 0;
         this.maxX = 999999;
         this.maxY = -999999;
         this.maxZ = -99999;
         this.minX = 99999;

         for(int v = 0; v < this.vertexCount; ++v) {
            int x = (int)this.vertexX[v];
            int y = (int)this.vertexY[v];
            int z = (int)this.vertexZ[v];
            if(x < this.maxX) {
               this.maxX = x;
            }

            if(x > this.maxY) {
               this.maxY = x;
            }

            if(z < this.minX) {
               this.minX = z;
            }

            if(z > this.maxZ) {
               this.maxZ = z;
            }

            if(-y > this.minY * -1271205903) {
               this.minY = -y * -1985470191;
            }

            if(y > this.minZ) {
               this.minZ = y;
            }
         }

         this.boundsComputed = true;
      }
   }

   /**
    * Builds a new Model with per-vertex lit colours for every face, then gives it this model's
    * geometry arrays.
    */
   public final Model calculateLighting(int ambient, int intensity, int lightX, int lightY, int lightZ) {
      client.logger.trace("Lighting model {}", this);
      int lz = lightZ;
      int ly = lightY;
      int lx = lightX;
      int lIntensity = intensity;
      int lAmbient = ambient;
      PackedModel model = this;
      // Normals must exist before the loop reads vertexNormals and faceGroups.
      model.computeNormals();
      // Scales intensity by the length of the light vector, shifted right by 8. For example, light
      // (-50,-10,-50) has length sqrt(5100), truncated to 71; with intensity 768 that gives 768*71
      // = 54528, and 54528 >> 8 = 213.
      int lightScale = lIntensity * (int)Math.sqrt((double)(lx * lx + ly * ly + lz * lz)) >> 8;
      Model result = new Model();
      result.litColorsA = new int[model.faceCount];
      result.litColorsB = new int[model.faceCount];
      result.litColorsC = new int[model.faceCount];
      // Compacts texture slots so the result only lists type-0 textures that at least one face
      // uses.
      if(model.textureCount > 0 && model.faceTextureIndices != null) {
         int[] counts = new int[model.textureCount];

         for(int f = 0; f < model.faceCount; ++f) {
            if(model.faceTextureIndices[f] != -1) {
               // The & 255 reads the byte as unsigned; faces with -1 were already skipped.
               ++counts[model.faceTextureIndices[f] & 255];
            }
         }

         result.textureCount = 0;

         for(int t = 0; t < model.textureCount; ++t) {
            if(counts[t] > 0 && model.textureTypes[t] == 0) {
               ++result.textureCount;
            }
         }

         result.textureVertexA = new int[result.textureCount];
         result.textureVertexB = new int[result.textureCount];
         result.textureVertexC = new int[result.textureCount];

         int k = 0;
         for(int t = 0; t < model.textureCount; ++t) {
            if(counts[t] > 0 && model.textureTypes[t] == 0) {
               result.textureVertexA[k] = model.boneOffsetsX[t] & '\uffff';
               result.textureVertexB[k] = model.boneOffsetsY[t] & '\uffff';
               result.textureVertexC[k] = model.textureVertexC[t] & '\uffff';
               // Reuses counts as an old-to-new index map. For example, counts [2,0,5] with all
               // types 0 gives result.textureCount 2 and maps counts to [0,-1,1], so a face using
               // texture 2 ends up with index 1.
               counts[t] = k++;
            } else {
               counts[t] = -1;
            }
         }

         result.faceTextureIndices = new byte[model.faceCount];
         for(int f = 0; f < model.faceCount; ++f) {
            if(model.faceTextureIndices[f] != -1) {
               // Faces whose texture was dropped (map entry -1) get -1 as well.
               result.faceTextureIndices[f] = (byte)counts[model.faceTextureIndices[f] & 255];
            } else {
               result.faceTextureIndices[f] = -1;
            }
         }
      }

      for(int f = 0; f < model.faceCount; ++f) {
         byte renderType;
         if(model.faceRenderTypes == null) {
            renderType = 0;
         } else {
            renderType = model.faceRenderTypes[f];
         }

         byte priority;
         if(model.facePriorities == null) {
            priority = 0;
         } else {
            priority = model.facePriorities[f];
         }

         short texture;
         if(model.faceTextures == null) {
            texture = -1;
         } else {
            texture = model.faceTextures[f];
         }

         // A priority of -2 forces render type 3 and -1 forces type 2, overriding the stored
         // render type.
         if(priority == -2) {
            renderType = 3;
         }

         if(priority == -1) {
            renderType = 2;
         }

         // Untextured faces get colour-based lighting; textured faces further down only get
         // clamped light values.
         if(texture == -1) {
            if(renderType == 0) {
               int colour = model.faceColors[f] & '\uffff';
               ItemSlot normalA;
               // A merged normal from faceNormals wins over the plain vertex normal, which is how
               // seam blending changes the shading.
               if(model.faceNormals != null && model.faceNormals[model.faceVertexA[f]] != null) {
                  normalA = model.faceNormals[model.faceVertexA[f]];
               } else {
                  normalA = model.vertexNormals[model.faceVertexA[f]];
               }

               // Light is ambient plus the dot product of light direction and normal, divided by
               // lightScale times the normal's weight term. A lightScale of 0, for example from
               // intensity 0, makes this integer division throw ArithmeticException.
               int lightA = lAmbient + (lx * (normalA.normalX * 1850800183) + ly * (normalA.slotIndex * -288709463) + lz * (normalA.cost * -1307754079)) / (lightScale * (normalA.sequence * 2097477823));
               result.litColorsA[f] = scaleLightness(colour, lightA);
               ItemSlot normalB;
               if(model.faceNormals != null && model.faceNormals[model.faceVertexB[f]] != null) {
                  normalB = model.faceNormals[model.faceVertexB[f]];
               } else {
                  normalB = model.vertexNormals[model.faceVertexB[f]];
               }

               int lightB = lAmbient + (lx * (normalB.normalX * 1850800183) + ly * (normalB.slotIndex * -288709463) + lz * (normalB.cost * -1307754079)) / (lightScale * (normalB.sequence * 2097477823));
               result.litColorsB[f] = scaleLightness(colour, lightB);
               ItemSlot normalC;
               if(model.faceNormals != null && model.faceNormals[model.faceVertexC[f]] != null) {
                  normalC = model.faceNormals[model.faceVertexC[f]];
               } else {
                  normalC = model.vertexNormals[model.faceVertexC[f]];
               }

               int lightC = lAmbient + (lx * (normalC.normalX * 1850800183) + ly * (normalC.slotIndex * -288709463) + lz * (normalC.cost * -1307754079)) / (lightScale * (normalC.sequence * 2097477823));
               result.litColorsC[f] = scaleLightness(colour, lightC);
            } else if(renderType == 1) {
               ClipboardUtil faceNorm = model.faceGroups[f];
               // The divisor is 1.5 times lightScale in integer steps; for lightScale 213 it is
               // 213 + 106 = 319.
               int lightD = lAmbient + (lx * (faceNorm.normalX * 2136676069) + ly * (faceNorm.normalY * -208598331) + lz * (faceNorm.normalZ * -185008781)) / (lightScale + lightScale / 2);
               result.litColorsA[f] = scaleLightness(model.faceColors[f] & '\uffff', lightD);
               // -1 in litColorsC marks the face as flat-shaded for whatever reads the Model.
               result.litColorsC[f] = -1;
            } else if(renderType == 3){
               // Render type 3 (also forced by priority -2) gets the fixed value 128 and the flat
               // marker.
               result.litColorsA[f] = 128;
               result.litColorsC[f] = -1;
            } else {
               // Any other render type, including 2 set on seam faces by the merge passes, gets -2
               // in litColorsC.
               result.litColorsC[f] = -2;
            }
         } else if(renderType == 0) {
            ItemSlot normalA;
            if(model.faceNormals != null && model.faceNormals[model.faceVertexA[f]] != null) {
               normalA = model.faceNormals[model.faceVertexA[f]];
            } else {
               normalA = model.vertexNormals[model.faceVertexA[f]];
            }

            int lightA = lAmbient + (lx * (normalA.normalX * 1850800183) + ly * (normalA.slotIndex * -288709463) + lz * (normalA.cost * -1307754079)) / (lightScale * (normalA.sequence * 2097477823));
            result.litColorsA[f] = clampTransparency(lightA);
            ItemSlot normalB;
            if(model.faceNormals != null && model.faceNormals[model.faceVertexB[f]] != null) {
               normalB = model.faceNormals[model.faceVertexB[f]];
            } else {
               normalB = model.vertexNormals[model.faceVertexB[f]];
            }

            int lightB = lAmbient + (lx * (normalB.normalX * 1850800183) + ly * (normalB.slotIndex * -288709463) + lz * (normalB.cost * -1307754079)) / (lightScale * (normalB.sequence * 2097477823));
            result.litColorsB[f] = clampTransparency(lightB);
            ItemSlot normalC;
            if(model.faceNormals != null && model.faceNormals[model.faceVertexC[f]] != null) {
               normalC = model.faceNormals[model.faceVertexC[f]];
            } else {
               normalC = model.vertexNormals[model.faceVertexC[f]];
            }

            int lightC = lAmbient + (lx * (normalC.normalX * 1850800183) + ly * (normalC.slotIndex * -288709463) + lz * (normalC.cost * -1307754079)) / (lightScale * (normalC.sequence * 2097477823));
            result.litColorsC[f] = clampTransparency(lightC);
         } else if(renderType == 1) {
            ClipboardUtil faceNorm = model.faceGroups[f];
            int lightD = lAmbient + (lx * (faceNorm.normalX * 2136676069) + ly * (faceNorm.normalY * -208598331) + lz * (faceNorm.normalZ * -185008781)) / (lightScale + lightScale / 2);
            result.litColorsA[f] = clampTransparency(lightD);
            result.litColorsC[f] = -1;
         } else {
            // A textured face with render type 3 also lands here and gets -2, unlike its
            // untextured counterpart.
            result.litColorsC[f] = -2;
         }
      }

      // Runs before the group arrays are handed to the result below.
      model.rebuildGroupIndexes();

      // These are reference assignments, so the Model and this model share the same arrays; writes
      // through either are seen by both.
      result.vertexCount = model.vertexCount;
      result.vertexX = model.vertexX;
      result.vertexY = model.vertexY;
      result.vertexZ = model.vertexZ;
      result.faceCount = model.faceCount;
      result.faceVertexA = model.faceVertexA;
      result.faceVertexB = model.faceVertexB;
      result.faceVertexC = model.faceVertexC;
      result.faceAlphas = model.faceAlphas2;
      result.facePriorities = model.facePriorities;
      result.defaultAlpha = model.defaultAlpha;
      result.vertexGroups2 = model.vertexGroups2;
      result.faceGroups2 = model.faceGroups2;
      result.faceTextures = model.faceTextures;
      result.vertexGroups = model.vertexGroups;
      result.vertexBoneWeights = model.vertexBoneWeights;
      result.faceAlphaExtra = model.faceAlphaExtra;

      Model finished = result;
      if(finished == null) {
         return null;
      } else {
         // Render flag bit 4 attaches this model's per-vertex face colours after cacheVertexColors
         // fills them.
         if((client.renderFlags & 4) == 4) {
            this.cacheVertexColors();
            finished.faceColorsA = this.faceColorsA;
            finished.faceColorsB = this.faceColorsB;
            finished.faceColorsC = this.faceColorsC;
         }

         // Render flag bit 64 attaches the raw face colour array.
         if((client.renderFlags & 64) == 64) {
            finished.faceColors = this.faceColors;
         }

         return finished;
      }
   }

   /**
    * Forwards to mergeModels with the same arguments.
    */
   public static void blendSeam(PackedModel first, PackedModel second, int dx, int dy, int dz, boolean markFaces) {
      mergeModels(first, second, dx, dy, dz, markFaces);
   }

   public void prepare() {
      this.resetCaches();
   }

   /**
    * Fetches the raw bytes for group and file; a missing entry gives null, otherwise the bytes are
    * parsed by the byte-array constructor.
    */
   public static PackedModel loadModel2(Archive archive, int group, int file) {
      byte[] data = archive.getFile(group, file, 584982574);
      return data == null?null:new PackedModel(data);
   }

   /**
    * Same fetch-and-parse path as loadModel2.
    */
   public static PackedModel loadModelAlt(Archive archive, int group, int file) {
      byte[] data = archive.getFile(group, file, 584982574);
      return data == null?null:new PackedModel(data);
   }
   /**
    * Builds a new model that shares nearly every array with the source.
    */
   public static PackedModel copyModel(PackedModel model) {
      if(model == null) {
         model.copy();
      }
      PackedModel copy = new PackedModel();
      // faceRenderTypes is the one array copied element by element, so a merge pass that writes
      // seam markers into the copy leaves the source's render types unchanged.
      if(model.faceRenderTypes != null) {
         copy.faceRenderTypes = new byte[model.faceCount];
         for(int i = 0; i < model.faceCount; ++i) {
            copy.faceRenderTypes[i] = model.faceRenderTypes[i];
         }
      }
      copy.vertexCount = model.vertexCount;
      copy.faceCount = model.faceCount;
      copy.textureCount = model.textureCount;
      // Shared by reference; faceNormals is not carried over, so the copy starts with no merged
      // normal overrides.
      copy.vertexX = model.vertexX;
      copy.vertexY = model.vertexY;
      copy.vertexZ = model.vertexZ;
      copy.faceVertexA = model.faceVertexA;
      copy.faceVertexB = model.faceVertexB;
      copy.faceVertexC = model.faceVertexC;
      copy.faceAlphas2 = model.faceAlphas2;
      copy.facePriorities = model.facePriorities;
      copy.faceTextureIndices = model.faceTextureIndices;
      copy.faceColors = model.faceColors;
      copy.faceTextures = model.faceTextures;
      copy.defaultAlpha = model.defaultAlpha;
      copy.textureTypes = model.textureTypes;
      copy.boneOffsetsX = model.boneOffsetsX;
      copy.boneOffsetsY = model.boneOffsetsY;
      copy.textureVertexC = model.textureVertexC;
      copy.vertexLabels = model.vertexLabels;
      copy.faceLabels = model.faceLabels;
      copy.vertexGroups2 = model.vertexGroups2;
      copy.faceGroups2 = model.faceGroups2;
      copy.vertexNormals = model.vertexNormals;
      copy.faceGroups = model.faceGroups;
      copy.boundingRadius = model.boundingRadius;
      copy.boundingDepth = model.boundingDepth;
      copy.faceAlphaExtra = model.faceAlphaExtra;
      return copy;
   }

   /**
    * Same fetch-and-parse path as loadModel2, written with an early return.
    */
   public static PackedModel loadModelFromIndex(Archive archive, int group, int file) {
      byte[] data = archive.getFile(group, file, 584982574);
      if (data == null) {
         return null;
      }
      return new PackedModel(data);
   }

   /**
    * Gives this model its own facePriorities array so later writes do not reach other models
    * sharing the old one. With no array present, create true allocates a zeroed array of
    * getFaceCount() entries and create false leaves it null. Returns this.
    */
   @Override
   public PackedModel cloneTransparencies(boolean create) {
      if(this.facePriorities != null) {
         this.facePriorities = (byte[])((byte[])this.facePriorities.clone());
      } else if(create) {
         this.facePriorities = new byte[this.getFaceCount()];
      }

      return this;
   }

   /**
    * Same fetch-and-parse path as loadModel2.
    */
   public static PackedModel loadModelFromCache(Archive archive, int group, int file) {
      byte[] data = archive.getFile(group, file, 584982574);
      return data == null?null:new PackedModel(data);
   }

   @Override
   public PackedModel shallowCopy() {
      return new PackedModel(this, true, true, true, true);
   }

   static {
      // Both mark arrays hold 10000 slots, so any merged model with a vertex index of 10000 or
      // more makes the merge passes throw ArrayIndexOutOfBoundsException.
      otherMergeMarks = new int[10000];
      vertexMarks = new int[10000];
      HIDDEN_MARK = -3;
      MARKER_BYTE_NEG1 = -1;
      MARKER_BYTE_NEG2 = -2;
   }

   // Adds up the normals of vertices that both models share at the given offset.
   static void mergeSharedVertices(PackedModel first, PackedModel second, int dx, int dy, int dz, boolean markFaces) {
      // Both models need fresh bounds and normals before matching: the bounds reject far vertices
      // and the normals are what get summed.
      first.computeBounds();
      first.computeNormals();
      second.computeBounds();
      second.computeNormals();
      // Starting a new generation makes all earlier marks stale without clearing either array.
      ++markCounter;
      int merged = 0;
      float[] otherX = second.vertexX;
      int otherCount = second.vertexCount;

      for(int v = 0; v < first.vertexCount; ++v) {
         ItemSlot normA = first.vertexNormals[v];
         // Vertices whose normal fails this weight check take no part, and neither do their
         // counterparts in the inner test.
         if(normA.sequence * 2097477823 != 0) {
            // The first model's vertex is shifted by minus the offset into the second model's
            // space, then checked against the second's bounds one axis at a time before the full
            // search.
            int relY = (int)first.vertexY[v] - dy;
            if(relY <= second.minZ) {
               int relX = (int)first.vertexX[v] - dx;
               if(relX >= second.maxX && relX <= second.maxY) {
                  int relZ = (int)first.vertexZ[v] - dz;
                  if(relZ >= second.minX && relZ <= second.maxZ) {
                     // Brute-force search over every vertex of the second model for an exact
                     // integer position match. One first-model vertex can match several
                     // second-model vertices, and each match adds again.
                     for(int w = 0; w < otherCount; ++w) {
                        ItemSlot normB = second.vertexNormals[w];
                        if(relX == (int)otherX[w] && relZ == (int)second.vertexZ[w] && relY == (int)second.vertexY[w] && normB.sequence * 2097477823 != 0) {
                           // Override arrays are allocated lazily on the first match, so models
                           // that never touch keep null here and lighting uses vertexNormals.
                           if(first.faceNormals == null) {
                              first.faceNormals = new ItemSlot[first.vertexCount];
                           }

                           if(second.faceNormals == null) {
                              second.faceNormals = new ItemSlot[otherCount];
                           }

                           // The override starts as a copy of the vertex's own normal, so later
                           // sums never change vertexNormals.
                           ItemSlot extraA = first.faceNormals[v];
                           if(extraA == null) {
                              extraA = first.faceNormals[v] = new ItemSlot(normA);
                           }

                           ItemSlot extraB = second.faceNormals[w];
                           if(extraB == null) {
                              extraB = second.faceNormals[w] = new ItemSlot(normB);
                           }

                           // Each side gains the other's original normal, so both models shade the
                           // shared point the same way.
                           extraA.normalX += normB.normalX * 1;
                           extraA.slotIndex += normB.slotIndex * 1;
                           extraA.cost += normB.cost * 1;
                           extraA.sequence += normB.sequence * 1;
                           extraB.normalX += normA.normalX * 1;
                           extraB.slotIndex += normA.slotIndex * 1;
                           extraB.cost += normA.cost * 1;
                           extraB.sequence += normA.sequence * 1;
                           ++merged;
                           // Stamps both vertices with this pass's generation for the face marking
                           // below.
                           vertexMarks[v] = markCounter;
                           otherMergeMarks[w] = markCounter;
                        }
                     }
                  }
               }
            }
         }
      }

      // With at least three matches and markFaces set, every face whose three corners all matched
      // gets render type 2, which calculateLighting turns into a hidden face (-2). For example,
      // two walls touching along four shared corners give merged = 4, and faces lying wholly on
      // the joint are marked in both models.
      if(merged >= 3 && markFaces) {
         for(int f = 0; f < first.faceCount; ++f) {
            if(vertexMarks[first.faceVertexA[f]] == markCounter && vertexMarks[first.faceVertexB[f]] == markCounter && vertexMarks[first.faceVertexC[f]] == markCounter) {
               if(first.faceRenderTypes == null) {
                  first.faceRenderTypes = new byte[first.faceCount];
               }

               first.faceRenderTypes[f] = 2;
            }
         }

         for(int f = 0; f < second.faceCount; ++f) {
            if(otherMergeMarks[second.faceVertexA[f]] == markCounter && otherMergeMarks[second.faceVertexB[f]] == markCounter && otherMergeMarks[second.faceVertexC[f]] == markCounter) {
               if(second.faceRenderTypes == null) {
                  second.faceRenderTypes = new byte[second.faceCount];
               }

               second.faceRenderTypes[f] = 2;
            }
         }

      }
   }

   /**
    * Delegates to rotateQuarter and returns this so calls can be chained.
    */
   @Override
   public PackedModel rotateY90Ccw() {
      this.rotateQuarter();
      return this;
   }

   /**
    * Forwards all arguments unchanged to shadeToTerrain and returns its result.
    */
   public PackedModel transformFaces(int[][] shadeTiles, int worldX, int worldZ, int originX, boolean snapToHeight, int shadeStrength) {
      return this.shadeToTerrain(shadeTiles, worldX, worldZ, originX, snapToHeight, shadeStrength);
   }

   /**
    * Delegates to translate3 and returns this for chaining.
    */
   @Override
   public PackedModel translate(int dx, int dy, int dz) {
      this.translate3(dx, dy, dz);
      return this;
   }

   /**
    * Runs the same bounds check, exact-position search, normal summing and seam-face marking as
    * mergeSharedVertices.
    */
   static void mergeSharedVerticesStrict(PackedModel first, PackedModel second, int dx, int dy, int dz, boolean markFaces) {
      first.computeBounds();
      first.computeNormals();
      second.computeBounds();
      second.computeNormals();
      ++markCounter;
      int merged = 0;
      float[] otherX = second.vertexX;
      int otherCount = second.vertexCount;

      for(int v = 0; v < first.vertexCount; ++v) {
         ItemSlot normA = first.vertexNormals[v];
         if(normA.sequence * 2097477823 != 0) {
            int relY = (int)first.vertexY[v] - dy;
            if(relY <= second.minZ) {
               int relX = (int)first.vertexX[v] - dx;
               if(relX >= second.maxX && relX <= second.maxY) {
                  int relZ = (int)first.vertexZ[v] - dz;
                  if(relZ >= second.minX && relZ <= second.maxZ) {
                     for(int w = 0; w < otherCount; ++w) {
                        ItemSlot normB = second.vertexNormals[w];
                        if(relX == (int)otherX[w] && relZ == (int)second.vertexZ[w] && relY == (int)second.vertexY[w] && normB.sequence * 2097477823 != 0) {
                           if(first.faceNormals == null) {
                              first.faceNormals = new ItemSlot[first.vertexCount];
                           }

                           if(second.faceNormals == null) {
                              second.faceNormals = new ItemSlot[otherCount];
                           }

                           ItemSlot extraA = first.faceNormals[v];
                           if(extraA == null) {
                              extraA = first.faceNormals[v] = new ItemSlot(normA);
                           }

                           ItemSlot extraB = second.faceNormals[w];
                           if(extraB == null) {
                              extraB = second.faceNormals[w] = new ItemSlot(normB);
                           }

                           extraA.normalX += normB.normalX * 1;
                           extraA.slotIndex += normB.slotIndex * 1;
                           extraA.cost += normB.cost * 1;
                           extraA.sequence += normB.sequence * 1;
                           extraB.normalX += normA.normalX * 1;
                           extraB.slotIndex += normA.slotIndex * 1;
                           extraB.cost += normA.cost * 1;
                           extraB.sequence += normA.sequence * 1;
                           ++merged;
                           vertexMarks[v] = markCounter;
                           otherMergeMarks[w] = markCounter;
                        }
                     }
                  }
               }
            }
         }
      }

      if(merged >= 3 && markFaces) {
         for(int f = 0; f < first.faceCount; ++f) {
            if(vertexMarks[first.faceVertexA[f]] == markCounter && vertexMarks[first.faceVertexB[f]] == markCounter && vertexMarks[first.faceVertexC[f]] == markCounter) {
               if(first.faceRenderTypes == null) {
                  first.faceRenderTypes = new byte[first.faceCount];
               }

               first.faceRenderTypes[f] = 2;
            }
         }

         for(int f = 0; f < second.faceCount; ++f) {
            if(otherMergeMarks[second.faceVertexA[f]] == markCounter && otherMergeMarks[second.faceVertexB[f]] == markCounter && otherMergeMarks[second.faceVertexC[f]] == markCounter) {
               if(second.faceRenderTypes == null) {
                  second.faceRenderTypes = new byte[second.faceCount];
               }

               second.faceRenderTypes[f] = 2;
            }
         }

      }
   }

   /**
    * The matching pass is the same as in mergeSharedVertices, except that the weight check on the
    * first model's normal uses its own multiplier.
    */
   static void mergeSharedVerticesLoose(PackedModel first, PackedModel second, int dx, int dy, int dz, boolean markFaces) {
      first.computeBounds();
      first.computeNormals();
      second.computeBounds();
      second.computeNormals();
      ++markCounter;
      int merged = 0;
      float[] otherX = second.vertexX;
      int otherCount = second.vertexCount;

      for(int v = 0; v < first.vertexCount; ++v) {
         ItemSlot normA = first.vertexNormals[v];
         if(normA.sequence * 1999989338 != 0) {
            int relY = (int)first.vertexY[v] - dy;
            if(relY <= second.minZ) {
               int relX = (int)first.vertexX[v] - dx;
               if(relX >= second.maxX && relX <= second.maxY) {
                  int relZ = (int)first.vertexZ[v] - dz;
                  if(relZ >= second.minX && relZ <= second.maxZ) {
                     for(int w = 0; w < otherCount; ++w) {
                        ItemSlot normB = second.vertexNormals[w];
                        if(relX == (int)otherX[w] && (relZ == (int)second.vertexZ[w] && relY == (int)second.vertexY[w] && normB.sequence * 2097477823 != 0)) {
                           if(first.faceNormals == null) {
                              first.faceNormals = new ItemSlot[first.vertexCount];
                           }

                           if(second.faceNormals == null) {
                              second.faceNormals = new ItemSlot[otherCount];
                           }

                           ItemSlot extraA = first.faceNormals[v];
                           if(extraA == null) {
                              extraA = first.faceNormals[v] = new ItemSlot(normA);
                           }

                           ItemSlot extraB = second.faceNormals[w];
                           if(extraB == null) {
                              extraB = second.faceNormals[w] = new ItemSlot(normB);
                           }

                           extraA.normalX += normB.normalX * 1;
                           extraA.slotIndex += normB.slotIndex * 1;
                           extraA.cost += normB.cost * 1;
                           extraA.sequence += normB.sequence * 1;
                           extraB.normalX += normA.normalX * 1;
                           extraB.slotIndex += normA.slotIndex * 1;
                           extraB.cost += normA.cost * 1;
                           extraB.sequence += normA.sequence * 1;
                           ++merged;
                           vertexMarks[v] = markCounter;
                           otherMergeMarks[w] = markCounter;
                        }
                     }
                  }
               }
            }
         }
      }

      if(merged >= 3 && markFaces) {
         for(int f = 0; f < first.faceCount; ++f) {
            if(vertexMarks[first.faceVertexA[f]] == markCounter && vertexMarks[first.faceVertexB[f]] == markCounter && vertexMarks[first.faceVertexC[f]] == markCounter) {
               if(first.faceRenderTypes == null) {
                  first.faceRenderTypes = new byte[first.faceCount];
               }

               first.faceRenderTypes[f] = 2;
            }
         }

         for(int f = 0; f < second.faceCount; ++f) {
            if(otherMergeMarks[second.faceVertexA[f]] == markCounter && otherMergeMarks[second.faceVertexB[f]] == markCounter && otherMergeMarks[second.faceVertexC[f]] == markCounter) {
               if(second.faceRenderTypes == null) {
                  second.faceRenderTypes = new byte[second.faceCount];
               }

               second.faceRenderTypes[f] = 2;
            }
         }

      }
   }

   /**
    * Delegates to ModelTools.rotateY270 and returns this for chaining.
    */
   @Override
   public PackedModel rotateY270Ccw() {
      ModelTools.rotateY270(this);
      return this;
   }

}
