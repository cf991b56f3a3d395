package unnamed;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

/**
 * Keeps the friend and ignore lists of one session, along with a state value that the ready checks
 * read. Every name-based request wraps the raw string in a NameValue bound to that session and
 * stops when validate fails, so a null or invalid name never reaches a list or the connection.
 */
public class FriendManager {

   static final int STATE_READY = 2;
   final Session session;
   static final int STATE_NONE = 0;
   int state = 0;
   public final FriendList friends;
   public final IgnoreList ignores;
   static final int MAX_PAGE_ITEMS = 15;
   static int id;
   static String lastName;
   public static final int MAX_IGNORES = 32;
   static final int OP_FRIEND_MAX = 10;
   static final int OP_IGNORE_MAX = 13;
   static final int OP_ONE = 1;

   /**
    * Removes an ignore entry by name. The removal event is posted first, before the null check. A
    * packet goes out only when var2 is true and removeEntry reports a removal.
    * ConfigDefinition.reset runs for every valid name, whether or not anything was removed.
    */
   public final void removeIgnore(String var1, boolean var2, int var3) {
      removeLocalIgnore(var1, var2);

      try {
         if(var1 == null) {
            if(var3 != -1524373658) {
               return;
            }

            return;
         }

         NameValue var4 = new NameValue(var1, this.session);
         if(!var4.validate(1004146027)) {
            return;
         }

         if(this.ignores.removeEntry(var4, -2028548492)) {
            // Once removeEntry succeeds, any var3 other than -1524373658 throws here, before the
            // dirty flag or the packet.
            if(var3 != -1524373658) {
               throw new IllegalStateException();
            }

            Tile.markDirty(client.socialUpdateFlag, (byte)31);
            if(var2) {
               if(var3 != -1524373658) {
                  throw new IllegalStateException();
               }

               // Name packets carry one byte from TextEncoding.encodedLength, then the string
               // itself. The length and the string come from the same text, so they always agree.
               RenderContext var5 = PacketSender.createPacket(PacketType.REMOVE_IGNORE, client.connection.cipher, (byte)-92);
               var5.buffer.writeByteInternal(TextEncoding.encodedLength(var1, (byte)8), 1822526046);
               var5.buffer.writeStringInternal(var1, -330547344);
               client.connection.send(var5, -2064507431);
            }
         }

         ConfigDefinition.reset(-1819596118);
      } catch (RuntimeException var6) {
         // The error is rethrown wrapped with a tag for this method, so a trace shows which entry
         // point failed.
         throw ExceptionHelper.wrapError(var6, "bo.am(" + ')');
      }
   }

   /**
    * Expires queue entries whose scaled time is more than five behind Clock.now() / 1000. For
    * example, with now() / 1000 at 1000, a scaled time of 994 expires and 995 does not. An entry
    * with pending above zero gets EXPIRE_PENDING and one with pending of zero gets EXPIRE_DONE. A
    * negative pending still expires, but with no chat line.
    */
   final void expireFriends() {
      for(QueueEntry var1 = (QueueEntry)this.friends.list.first(); null != var1; var1 = (QueueEntry)this.friends.list.next()) {
         if(var1.time * 1618242095 < Clock.now((short)134) / 1000L - 5L) {
            if(var1.pending > 0) {
               Chat.addMessage(5, "", var1.name + Text.EXPIRE_PENDING, (byte)-12);
            }

            if(0 == var1.pending) {
               Chat.addMessage(5, "", var1.name + Text.EXPIRE_DONE, (byte)-20);
            }

            var1.expire();
         }
      }

   }

   /**
    * Stores the same constant as setStateInitial, setStateLoaded and setStateDefault.
    */
   final void resetStateTimed(int var1) {
      try {
         this.state = 1018845127;
      } catch (RuntimeException var3) {
         throw ExceptionHelper.wrapError(var3, "bo.ay(" + ')');
      }
   }

   /**
    * Removes var1 from the friend list. Only when an entry was removed does it mark the social
    * view dirty and send REMOVE_FRIEND. Flags.markChanged runs for every valid name.
    */
   final void requestAddIgnore(String var1) {
      if(null == var1) {
         return;
      }

      NameValue var2 = new NameValue(var1, this.session);
      if(!var2.validate(1004146027)) {
         return;
      }

      if(this.friends.removeEntry(var2, -2095967975)) {
         Tile.markDirty(client.socialUpdateFlag, (byte)55);
         RenderContext var3 = PacketSender.createPacket(PacketType.REMOVE_FRIEND, client.connection.cipher, (byte) -38);
         var3.buffer.writeByteInternal(TextEncoding.encodedLength(var1, (byte)36), -816863831);
         var3.buffer.writeStringInternal(var1, 1694246247);
         client.connection.send(var3, -2140177763);
      }

      Flags.markChanged(-1909330358);
   }

   public static boolean isFriendOrSelfStatic(FriendManager var0, NameValue var1) {
      if(var0 == null) {
         return var0.hasFriendEntry(var1);
      }
      // The answer comes from the ignore list alone, and a null name is never found.
      if(null == var1) {
         return false;
      } else if(var0.ignores.containsEntry(var1, 1812385302)) {
         return true;
      } else {
         return false;
      }
   }

    /**
     * Posts a RemovedFriend event with the ignore entry found by name. Nothing is posted when no
     * entry matches, and the list itself is not changed here.
     */
    public void removeLocalIgnore(String name, boolean append) {
        Ignore toRemove = this.getIgnores().findByName(name);
        if (toRemove != null) {
            Client.instance.getCallbacks().post(new RemovedFriend(toRemove));
        }
    }

   /**
    * Returns the state to STATE_NONE and empties both lists, with the same effect as resetState.
    */
   final void resetAll(int var1) {
      try {
         this.state = 0;
         ListUtils.clear(this.friends, (byte)0);
         ListUtils.clear(this.ignores, (byte)0);
      } catch (RuntimeException var3) {
         throw ExceptionHelper.wrapError(var3, "bo.af(" + ')');
      }
   }

   /**
    * Add-friend request. The checks run in a fixed order, and each failure shows its own message
    * and stops: list full, own name, already a friend, ignored. Only a name that passes all of
    * them produces an ADD_FRIEND packet. The local friend list is not changed here.
    */
   public static void requestAddFriend(FriendManager var0, String var1) {
      if(var0 == null) {
         var0.setStateInitial();
      }

      if(var1 == null) {
         return;
      }

      NameValue var2 = new NameValue(var1, var0.session);
      if(!var2.validate(1004146027)) {
         return;
      }

      // A true result from canAddFriend means there is no room, so FRIENDS_FULL is shown.
      if(var0.canAddFriend(-1534157565)) {
         sendGameMessage(Text.FRIENDS_FULL);
         return;
      }

      // Stops a player from adding their own name. When the local name is null, this check is
      // skipped.
      NameValue var3 = Client.instance.getLocalPlayerName((byte)-14);
      if(var3 != null && var3.equals(var2)) {
         FriendNotice.show(-1844603562);
         return;
      }

      if(var0.isFriendOrSelf(var2, false, (byte)116)) {
         sendGameMessage(var1 + Text.ALREADY_FRIEND_SUFFIX);
         return;
      }

      if(var0.isIgnored(var2, 62444633)) {
         sendGameMessage(Text.IGNORE_PREFIX + var1 + Text.IGNORE_SUFFIX);
         return;
      }

      RenderContext var4 = PacketSender.createPacket(PacketType.ADD_FRIEND, client.connection.cipher, (byte)-60);
      var4.buffer.writeByteInternal(TextEncoding.encodedLength(var1, (byte)-7), 1125438123);
      var4.buffer.writeStringInternal(var1, 1781980823);
      client.connection.send(var4, -2098071109);
   }

   /**
    * Returns true for the local player's own name as well as for listed friends, and var2 is
    * passed through to friends.contains. A null name throws when var3 is 7 or less and returns
    * false otherwise, which is why callers pass bytes above 7.
    */
   final boolean isFriendOrSelf(NameValue var1, boolean var2, byte var3) {
      try {
         if(var1 == null) {
            if(var3 <= 7) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(var1.equals(Client.instance.getLocalPlayerName((byte)-93))) {
            return true;
         } else if(this.friends.contains(var1, var2, (byte)88)) {
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException var5) {
         throw ExceptionHelper.wrapError(var5, "bo.al(" + ')');
      }
   }

   /**
    * A null name is never ignored. For a listed name, var2 of 449345449 or more throws, so callers
    * pass smaller values.
    */
   final boolean isIgnored(NameValue var1, int var2) {
      try {
         if(null == var1) {
            return false;
         } else if(this.ignores.containsEntry(var1, -1110904091)) {
            if(var2 >= 449345449) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException var4) {
         throw ExceptionHelper.wrapError(var4, "bo.au(" + ')');
      }
   }

   /**
    * True means no friend can be added. That happens when friends.isReady is true, or when the
    * list holds 200 or more entries and loginFlag times 567676935 is not 1. For example, 199
    * entries gives false, and 200 entries gives true unless that product is 1, which lifts the
    * cap. While the list is not ready, var1 equal to -826071858 throws.
    */
   final boolean canAddFriend(int var1) {
      try {
         if(!this.friends.isReady((byte)3)) {
            if(var1 == -826071858) {
               throw new IllegalStateException();
            }

            if(this.friends.size(-1440239599) < 200 || 1 == client.loginFlag * 567676935) {
               return false;
            }
         }

         return true;
      } catch (RuntimeException var3) {
         throw ExceptionHelper.wrapError(var3, "bo.an(" + ')');
      }
   }

   /**
    * Same rule for ignores, with a cap of 100 entries. While the list is not ready, any var1 of
    * zero or less throws, so callers pass positive bytes.
    */
   final boolean canAddIgnore(byte var1) {
      try {
         if(!this.ignores.isReady((byte)113)) {
            if(var1 <= 0) {
               throw new IllegalStateException();
            } else if(this.ignores.size(-1440239599) >= 100) {
               if(var1 <= 0) {
                  throw new IllegalStateException();
               } else if (1 != 567676935 * client.loginFlag) {
                  if(var1 <= 0) {
                     throw new IllegalStateException();
                  } else {
                     return true;
                  }
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException var3) {
         throw ExceptionHelper.wrapError(var3, "bo.ai(" + ')');
      }
   }

   /**
    * Posts the RemovedFriend event first, then removes var1 from the friend list and sends
    * REMOVE_FRIEND when an entry was removed. var2 must be above 197, or a null name or a
    * successful removal throws. Flags.markChanged runs for every valid name.
    */
   final void addFriendAndNotify(String var1, short var2) {
      this.removeLocalFriend(var1);
      try {
         if(null == var1) {
            if(var2 <= 197) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            NameValue var3 = new NameValue(var1, this.session);
            if(!var3.validate(1004146027)) {
               return;
            } else {
               if(this.friends.removeEntry(var3, -2042048157)) {
                  if(var2 <= 197) {
                     throw new IllegalStateException();
                  }

                  Tile.markDirty(client.socialUpdateFlag, (byte)-47);
                  RenderContext var4 = PacketSender.createPacket(PacketType.REMOVE_FRIEND, client.connection.cipher, (byte)-90);
                  var4.buffer.writeByteInternal(TextEncoding.encodedLength(var1, (byte)105), 1358893512);
                  var4.buffer.writeStringInternal(var1, 763597432);
                  client.connection.send(var4, -2050927398);
               }

               Flags.markChanged(-1869522727);
            }
         }
      } catch (RuntimeException var5) {
         throw ExceptionHelper.wrapError(var5, "bo.aq(" + ')');
      }
   }

   /**
    * True only for a listed entry whose isActive holds. When an entry is found, var2 of 2 or more
    * throws.
    */
   final boolean hasFriendTagged(NameValue var1, byte var2) {
      try {
         FriendEntry var3 = (FriendEntry)ListUtils.findEntry(this.friends, var1, -94090974);
         if(var3 != null) {
            if(var2 >= 2) {
               throw new IllegalStateException();
            }

            if(var3.isActive(1023170160)) {
               if(var2 >= 2) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException var4) {
         throw ExceptionHelper.wrapError(var4, "bo.ad(" + ')');
      }
   }

   /**
    * Chat type 30 with an empty sender. sendChatMessage writes the same kind of line.
    */
   static final void sendGameMessage(String var0) {
      Chat.addMessage(30, "", var0, (byte)32);
   }

   /**
    * Ready means the scaled state equals STATE_READY, which is 2.
    */
   boolean isStateReady() {
      return 1141258743 * this.state == 2;
   }

   /**
    * Same flow as removeIgnore, without the removal event and without the var3 check.
    */
   public final void removeIgnoreEntry(String var1, boolean var2) {
      if(var1 == null) {
         return;
      }

      NameValue var3 = new NameValue(var1, this.session);
      if(!var3.validate(1004146027)) {
         return;
      }

      if(this.ignores.removeEntry(var3, -2077478581)) {
         Tile.markDirty(client.socialUpdateFlag, (byte)-14);
         if(var2) {
            RenderContext var4 = PacketSender.createPacket(PacketType.REMOVE_IGNORE, client.connection.cipher, (byte)-123);
            var4.buffer.writeByteInternal(TextEncoding.encodedLength(var1, (byte)41), 1754433806);
            var4.buffer.writeStringInternal(var1, -579164489);
            client.connection.send(var4, -2104223915);
         }
      }

      ConfigDefinition.reset(-1819596118);
   }

   /**
    * Passes 69, which is above the threshold of 7, so a null name returns false instead of
    * throwing.
    */
   public boolean isFriend(NameValue var1, boolean var2) {
      return this.isFriendOrSelf(var1, var2, (byte)69);
   }

   static final void showFriendsFullMessage() {
      sendGameMessage(Text.FRIENDS_FULL_MSG);
   }

   static final void sendChatMessage(String var0) {
      Chat.addMessage(30, "", var0, (byte)-51);
   }

   public IgnoreList getIgnores() {
      return this.ignores;
   }

   /**
    * Ignore request made through var0. The order is: validate, ignore list full, own name, already
    * ignored, already a friend, and finally IgnoreRequests.send. var2 equal to -130507625 throws
    * on every path except the send, including a null name and an invalid one.
    */
   public static void addFriendStatic(FriendManager var0, String var1, int var2) {
      if(var0 == null) {
         var0.addFriendLocal(var1, var2);
      }

      try {
         if(var1 == null) {
            if(var2 == -130507625) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            NameValue var3 = new NameValue(var1, var0.session);
            if(!var3.validate(1004146027)) {
               if(var2 == -130507625) {
                  throw new IllegalStateException();
               } else {
                  return;
               }
            } else if(var0.canAddIgnore((byte)97)) {
               if(var2 == -130507625) {
                  throw new IllegalStateException();
               } else {
                  showIgnoresFullMessage();
               }
            } else {
               NameValue var4 = Client.instance.getLocalPlayerName((byte)-57);
               if(null != var4 && var4.equals(var3)) {
                  if(var2 == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     SelfNotice.show((short)9049);
                  }
               } else if(var0.isIgnored(var3, -161040721)) {
                  if(var2 == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     sendGameMessage(var1 + Text.ALREADY_IGNORED_SUFFIX);
                  }
               } else if(var0.isFriendOrSelf(var3, false, (byte)66)) {
                  if(var2 == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     sendGameMessage(Text.NAME_PREFIX + var1 + Text.NAME_SUFFIX);
                  }
               } else {
                  IgnoreRequests.send(var1, (byte)24);
               }
            }
         }
      } catch (RuntimeException var5) {
         throw ExceptionHelper.wrapError(var5, "bo.aa(" + ')');
      }
   }

   /**
    * Sends SEND_FRIEND: a length byte, then the string.
    */
   static final void sendFriendPacket(String var0) {
      RenderContext var1 = PacketSender.createPacket(PacketType.SEND_FRIEND, client.connection.cipher, (byte)-77);
      var1.buffer.writeByteInternal(TextEncoding.encodedLength(var0, (byte)-69), 1714463884);
      var1.buffer.writeStringInternal(var0, 1351241936);
      client.connection.send(var1, -2121612300);
   }

   public FriendList getFriends() {
      return this.friends;
   }

   static final void sendIndexedPacket(String var0, int var1) {
      RenderContext var2 = PacketSender.createPacket(PacketType.SEND_INDEXED, client.connection.cipher, (byte)-18);
      // The length byte counts the string plus the one index byte written ahead of it. For
      // example, a name of encoded length 6 gives 7.
      var2.buffer.writeByteInternal(1 + TextEncoding.encodedLength(var0, (byte)-46), 1804804483);
      var2.buffer.writeByteInternal(var1, -272040470);
      var2.buffer.writeStringInternal(var0, -101014541);
      client.connection.send(var2, -2029216650);
   }

   boolean isStateReady2() {
      return 1141258743 * this.state == 2;
   }

   /**
    * Same rule as canAddFriend, without the throwing guard.
    */
   final boolean hasFriendRoom() {
      return !this.friends.isReady((byte)54) && (this.friends.size(-1440239599) < 200 || 1 == client.loginFlag * 567676935)?false:true;
   }

   final void setStateInitial() {
      this.state = 1018845127;
   }

   /**
    * Both lists are built on the session given here, which is the same session each NameValue is
    * bound to.
    */
   FriendManager(Session var1) {
      this.session = var1;
      this.friends = new FriendList(var1);
      this.ignores = new IgnoreList(var1);
   }

   final void setStateLoaded() {
      this.state = 1018845127;
   }

   final void setStateFlagged() {
      this.state = -883403845;
   }

   public static void expireFriendsStatic(FriendManager var0, int var1) {
      if(var0 == null) {
         var0.expireFriendsWithFlag(var1);
         return;
      }

      try {
         for(QueueEntry var2 = (QueueEntry)var0.friends.list.first(); null != var2; var2 = (QueueEntry)var0.friends.list.next()) {
            if(var2.time * 1618242095 < Clock.now((short)134) / 1000L - 5L) {
               if(var1 == -274105289) {
                  if(var2.pending > 0) {
                     Chat.addMessage(5, "", var2.name + Text.EXPIRE_PENDING, (byte)-90);
                  }

                  if(0 == var2.pending) {
                     if(var1 == -274105289) {
                        Chat.addMessage(5, "", var2.name + Text.EXPIRE_DONE, (byte)-34);
                     } else {
                        throw new IllegalStateException();
                     }
                  }

                  var2.expire();
               } else {
                  throw new IllegalStateException();
               }
            }
         }
      } catch (RuntimeException var3) {
         throw ExceptionHelper.wrapError(var3, "bo.ar(" + ')');
      }
   }

   final void setStateDefault() {
      this.state = 1018845127;
   }

   public void removeLocalFriend(String name) {
      Friend toRemove = this.getFriends().findByName(name);
      if (toRemove != null) {
         Client.instance.getCallbacks().post(new RemovedFriend(toRemove));
      }
   }

   /**
    * Fills the friend list from the buffer, then stores the new state and calls Flags.markChanged.
    */
   final void addFriendEntry(ByteBuffer var1, int var2) {
      this.friends.add(var1, var2, -1977191941);
      this.state = 2037690254;
      Flags.markChanged(-2029960693);
   }

   /**
    * Same order of checks as addFriendStatic. A passing name goes to IgnoreRequests.send, and no
    * packet is built here.
    */
   final void addIgnoreChecked(String var1) {
      if(var1 == null) {
         return;
      }

      NameValue var2 = new NameValue(var1, this.session);
      if(!var2.validate(1004146027)) {
         return;
      }

      if(this.canAddIgnore((byte)18)) {
         showIgnoresFullMessage();
         return;
      }

      NameValue var3 = Client.instance.getLocalPlayerName((byte)-41);
      if(null != var3 && var3.equals(var2)) {
         SelfNotice.show((short)4685);
         return;
      }

      if(this.isIgnored(var2, -468398538)) {
         sendGameMessage(var1 + Text.ALREADY_IGNORED_SUFFIX);
         return;
      }

      if(this.isFriendOrSelf(var2, false, (byte)46)) {
         sendGameMessage(Text.NAME_PREFIX + var1 + Text.NAME_SUFFIX);
         return;
      }

      IgnoreRequests.send(var1, (byte)12);
   }

   /**
    * Same checks as requestAddFriend. var2 equal to -1579080913 throws on a null name and on every
    * rejection after validation. An invalid name returns quietly, and the send path never throws.
    */
   final void addFriend(String var1, int var2) {
      try {
         if(var1 == null) {
            if(var2 == -1579080913) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            NameValue var3 = new NameValue(var1, this.session);
            if(!var3.validate(1004146027)) {
               return;
            } else if(this.canAddFriend(1190028564)) {
               if(var2 == -1579080913) {
                  throw new IllegalStateException();
               } else {
                  sendGameMessage(Text.FRIENDS_FULL);
               }
            } else {
               NameValue var4 = Client.instance.getLocalPlayerName((byte)-50);
               if(var4 != null && var4.equals(var3)) {
                  if(var2 == -1579080913) {
                     throw new IllegalStateException();
                  } else {
                     FriendNotice.show(458307154);
                  }
               } else if(this.isFriendOrSelf(var3, false, (byte)51)) {
                  if(var2 == -1579080913) {
                     throw new IllegalStateException();
                  } else {
                     sendGameMessage(var1 + Text.ALREADY_FRIEND_SUFFIX);
                  }
               } else if(this.isIgnored(var3, -487699357)) {
                  if(var2 == -1579080913) {
                     throw new IllegalStateException();
                  } else {
                     sendGameMessage(Text.IGNORE_PREFIX + var1 + Text.IGNORE_SUFFIX);
                  }
               } else {
                  RenderContext var5 = PacketSender.createPacket(PacketType.ADD_FRIEND, client.connection.cipher, (byte)-123);
                  var5.buffer.writeByteInternal(TextEncoding.encodedLength(var1, (byte)6), 1249077476);
                  var5.buffer.writeStringInternal(var1, 331470056);
                  client.connection.send(var5, -2065297222);
               }
            }
         }
      } catch (RuntimeException var6) {
         throw ExceptionHelper.wrapError(var6, "bo.ax(" + ')');
      }
   }

   /**
    * Unguarded form of isFriendOrSelf, where a null name simply returns false.
    */
   final boolean isFriendOrSelfNoMsg(NameValue var1, boolean var2) {
      if(var1 == null) {
         return false;
      } else if(var1.equals(Client.instance.getLocalPlayerName((byte)-3))) {
         return true;
      } else if(this.friends.contains(var1, var2, (byte)18)) {
         return true;
      } else {
         return false;
      }
   }

   final boolean isFriendOrSelfAlt(NameValue var1, boolean var2) {
      if(var1 == null) {
         return false;
      } else if(var1.equals(Client.instance.getLocalPlayerName((byte) -14))) {
         return true;
      } else if(this.friends.contains(var1, var2, (byte)78)) {
         return true;
      } else {
         return false;
      }
   }

   final boolean hasIgnoreRoom() {
      return !this.ignores.isReady((byte)125) && (this.ignores.size(-1440239599) < 100 || 1 == 567676935 * client.loginFlag)?false:true;
   }

   final void requestAddFriendChecked(String var1) {
      if(var1 == null) {
         return;
      }

      NameValue var2 = new NameValue(var1, this.session);
      if(!var2.validate(1004146027)) {
         return;
      }

      if(this.canAddFriend(-913729961)) {
         sendGameMessage(Text.FRIENDS_FULL);
         return;
      }

      NameValue var3 = Client.instance.getLocalPlayerName((byte)-32);
      if(var3 != null && var3.equals(var2)) {
         FriendNotice.show(144276805);
         return;
      }

      if(this.isFriendOrSelf(var2, false, (byte)109)) {
         sendGameMessage(var1 + Text.ALREADY_FRIEND_SUFFIX);
         return;
      }

      if(this.isIgnored(var2, 34301513)) {
         sendGameMessage(Text.IGNORE_PREFIX + var1 + Text.IGNORE_SUFFIX);
         return;
      }

      RenderContext var4 = PacketSender.createPacket(PacketType.ADD_FRIEND, client.connection.cipher, (byte)-12);
      var4.buffer.writeByteInternal(TextEncoding.encodedLength(var1, (byte)13), 419174868);
      var4.buffer.writeStringInternal(var1, -102021529);
      client.connection.send(var4, -2051165858);
   }

   final void expireFriendsAlt() {
      for(QueueEntry var1 = (QueueEntry)this.friends.list.first(); null != var1; var1 = (QueueEntry)this.friends.list.next()) {
         if(var1.time * 1618242095 < Clock.now((short)134) / 1000L - 5L) {
            if(var1.pending > 0) {
               Chat.addMessage(5, "", var1.name + Text.EXPIRE_PENDING, (byte) 73);
            }

            if(0 == var1.pending) {
               Chat.addMessage(5, "", var1.name + Text.EXPIRE_DONE, (byte) 42);
            }

            var1.expire();
         }
      }

   }

   final void addFriendChecked(String var1) {
      if(var1 == null) {
         return;
      }

      NameValue var2 = new NameValue(var1, this.session);
      if(!var2.validate(1004146027)) {
         return;
      }

      if(this.canAddFriend(1198955949)) {
         sendGameMessage(Text.FRIENDS_FULL);
         return;
      }

      NameValue var3 = Client.instance.getLocalPlayerName((byte)-47);
      if(var3 != null && var3.equals(var2)) {
         FriendNotice.show(896979103);
         return;
      }

      if(this.isFriendOrSelf(var2, false, (byte)43)) {
         sendGameMessage(var1 + Text.ALREADY_FRIEND_SUFFIX);
         return;
      }

      if(this.isIgnored(var2, -1221152665)) {
         sendGameMessage(Text.IGNORE_PREFIX + var1 + Text.IGNORE_SUFFIX);
         return;
      }

      RenderContext var4 = PacketSender.createPacket(PacketType.ADD_FRIEND, client.connection.cipher, (byte) -10);
      var4.buffer.writeByteInternal(TextEncoding.encodedLength(var1, (byte) -4), 1600152114);
      var4.buffer.writeStringInternal(var1, 911748850);
      client.connection.send(var4, -2100020048);
   }

   /**
    * True only when an entry exists and isActive holds. A listed but inactive name counts as
    * false.
    */
   final boolean hasFriendEntry(NameValue var1) {
      FriendEntry var2 = (FriendEntry)ListUtils.findEntry(this.friends, var1, 870376823);
      return var2 != null && var2.isActive(1023170160);
   }

   final boolean hasIgnoreRoomAlt() {
      return !this.ignores.isReady((byte)41) && (this.ignores.size(-1440239599) < 100 || 1 == 567676935 * client.loginFlag)?false:true;
   }

   final void tryAddIgnore(String var1) {
      if(var1 == null) {
         return;
      }

      NameValue var2 = new NameValue(var1, this.session);
      if(!var2.validate(1004146027)) {
         return;
      }

      if(this.canAddIgnore((byte)67)) {
         showIgnoresFullMessage();
         return;
      }

      NameValue var3 = Client.instance.getLocalPlayerName((byte)-111);
      if(null != var3 && var3.equals(var2)) {
         SelfNotice.show((short)27575);
         return;
      }

      if(this.isIgnored(var2, 317184582)) {
         sendGameMessage(var1 + Text.ALREADY_IGNORED_SUFFIX);
         return;
      }

      if(this.isFriendOrSelf(var2, false, (byte)59)) {
         sendGameMessage(Text.NAME_PREFIX + var1 + Text.NAME_SUFFIX);
         return;
      }

      IgnoreRequests.send(var1, (byte) -26);
   }

   final boolean hasFriendTag(NameValue var1) {
      FriendEntry var2 = (FriendEntry)ListUtils.findEntry(this.friends, var1, -205779034);
      return var2 != null && var2.isActive(1023170160);
   }

   public static boolean hasFriendStatic(FriendManager var0, NameValue var1) {
      FriendEntry var2 = (FriendEntry)ListUtils.findEntry(var0.friends, var1, -1044966748);
      return var2 != null && var2.isActive(1023170160);
   }

   final void addIgnoreEntry(ByteBuffer var1, int var2) {
      this.ignores.add(var1, var2, -1191894446);
      this.state = 2037690254;
      Flags.markChanged(-1704219269);
   }

   final boolean hasIgnoreRoomSecond() {
      return !this.ignores.isReady((byte)63) && (this.ignores.size(-1440239599) < 100 || 1 == 567676935 * client.loginFlag)?false:true;
   }

   /**
    * When the state is ready, var1 of -157182490 or more throws, so callers pass smaller values.
    */
   public static boolean isStateReadyStatic(FriendManager var0, int var1) {
      if(var0 == null) {
         return var0.isStateReadyChecked(var1);
      }

      try {
         boolean result;
         if(1141258743 * var0.state == 2) {
            if(var1 >= -157182490) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException var3) {
         throw ExceptionHelper.wrapError(var3, "bo.aw(" + ')');
      }
   }

   /**
    * Same expiry pass as expireFriends, using the same time scale.
    */
   public static void expireFriendsStatic2(FriendManager var0) {
      if(var0 == null) {
         var0.setStateDefault();
      }

      for(QueueEntry var1 = (QueueEntry)var0.friends.list.first(); null != var1; var1 = (QueueEntry)var0.friends.list.next()) {
         if(var1.time * 1618242095 < Clock.now((short)134) / 1000L - 5L) {
            if(var1.pending > 0) {
               Chat.addMessage(5, "", var1.name + Text.EXPIRE_PENDING, (byte) 99);
            }

            if(0 == var1.pending) {
               Chat.addMessage(5, "", var1.name + Text.EXPIRE_DONE, (byte) -55);
            }

            var1.expire();
         }
      }

   }

   /**
    * Same flow as requestAddIgnore: removes a friend entry and sends REMOVE_FRIEND only when one
    * was removed.
    */
   final void sendAddIgnore(String var1) {
      if(null == var1) {
         return;
      }

      NameValue var2 = new NameValue(var1, this.session);
      if(!var2.validate(1004146027)) {
         return;
      }

      if(this.friends.removeEntry(var2, -1889213927)) {
         Tile.markDirty(client.socialUpdateFlag, (byte)44);
         RenderContext var3 = PacketSender.createPacket(PacketType.REMOVE_FRIEND, client.connection.cipher, (byte) -81);
         var3.buffer.writeByteInternal(TextEncoding.encodedLength(var1, (byte) -1), -1447830854);
         var3.buffer.writeStringInternal(var1, 1037211187);
         client.connection.send(var3, -2053752001);
      }

      Flags.markChanged(-1629045091);
   }

   public static boolean canAddFriendStatic(FriendManager var0) {
      if(var0 == null) {
         var0.expireFriendsAlt();
      }

      // Same room rule as canAddFriend.
      return !var0.friends.isReady((byte)25) && (var0.friends.size(-1440239599) < 200 || 1 == client.loginFlag * 567676935)?false:true;
   }

   static final void showIgnoresFullMessage() {
      Text text = null;
      Chat.addMessage(30, "", Text.IGNORES_FULL_MSG, (byte) -84);
   }

   public boolean isIgnoredPublic(NameValue var1) {
      return this.isIgnored(var1, -180834918);
   }

   final void sendAddIgnoreChecked(String var1) {
      if(null == var1) {
         return;
      }

      NameValue var2 = new NameValue(var1, this.session);
      if(!var2.validate(1004146027)) {
         return;
      }

      if(this.friends.removeEntry(var2, -1915537250)) {
         Tile.markDirty(client.socialUpdateFlag, (byte)34);
         RenderContext var3 = PacketSender.createPacket(PacketType.REMOVE_FRIEND, client.connection.cipher, (byte) -94);
         var3.buffer.writeByteInternal(TextEncoding.encodedLength(var1, (byte) -5), 844086904);
         var3.buffer.writeStringInternal(var1, 1807191160);
         client.connection.send(var3, -2015018801);
      }

      Flags.markChanged(-2047951888);
   }

   /**
    * var3 is passed through untouched. Any runtime error from the add is rethrown with this
    * method's tag.
    */
   final void addFriendEntryChecked(ByteBuffer var1, int var2, byte var3) {
      try {
         this.friends.add(var1, var2, 56120984);
         this.state = 2037690254;
         Flags.markChanged(-1162713175);
      } catch (RuntimeException var5) {
         throw ExceptionHelper.wrapError(var5, "bo.as(" + ')');
      }
   }

   /**
    * Same flow as removeIgnoreEntry.
    */
   public final void removeIgnoreFlag(String var1, boolean var2) {
      if(var1 == null) {
         return;
      }

      NameValue var3 = new NameValue(var1, this.session);
      if(!var3.validate(1004146027)) {
         return;
      }

      if(this.ignores.removeEntry(var3, -1953834613)) {
         Tile.markDirty(client.socialUpdateFlag, (byte)7);
         if(var2) {
            RenderContext var4 = PacketSender.createPacket(PacketType.REMOVE_IGNORE, client.connection.cipher, (byte) -112);
            var4.buffer.writeByteInternal(TextEncoding.encodedLength(var1, (byte)27), -1649295036);
            var4.buffer.writeStringInternal(var1, 881221679);
            client.connection.send(var4, -2043121893);
         }
      }

      ConfigDefinition.reset(-1819596118);
   }

   final void resetState() {
      this.state = 0;
      ListUtils.clear(this.friends, (byte)0);
      ListUtils.clear(this.ignores, (byte)0);
   }

   final boolean canAddFriendAlt() {
      return !this.friends.isReady((byte)39) && (this.friends.size(-1440239599) < 200 || 1 == client.loginFlag * 567676935)?false:true;
   }

   static final void showFriendsListMessage() {
      sendGameMessage(Text.FRIENDS_LIST_MSG);
   }

   final boolean hasFriendTagAlt(NameValue var1) {
      FriendEntry var2 = (FriendEntry)ListUtils.findEntry(this.friends, var1, -1969663222);
      return var2 != null && var2.isActive(1023170160);
   }

   final boolean hasFriendTagAlt2(NameValue var1) {
      FriendEntry var2 = (FriendEntry)ListUtils.findEntry(this.friends, var1, -866337928);
      return var2 != null && var2.isActive(1023170160);
   }

   // Handles script opcodes 6200-6223; returns 2 when the opcode is not one of them.
   static int processScriptOp(int var0, Context var1, boolean var2, byte var3) {
       try {
            // Every branch except 6222, and 6203 when there is no component, throws when var3 is 1
            // or less.
            if (var0 == 6200) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               }

               // Reads two consecutive stack values: the low field of view, then the high. Both go
               // through ValueScale.toInternal, and a result of zero or less becomes 256.
               RegionTileMap.nextMapId -= 925609778;
               client.viewportFovLow = (short) ValueScale.toInternal(OpTable.values[-776631127 * RegionTileMap.nextMapId], -33286725);
               if (client.viewportFovLow <= 0) {
                  client.viewportFovLow = 256;
               }

               client.viewportFovHigh = (short) ValueScale.toInternal(OpTable.values[1 + -776631127 * RegionTileMap.nextMapId], -230253554);
               if (client.viewportFovHigh <= 0) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.viewportFovHigh = 256;
               }

               return 1;
            } else if (6201 == var0) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               }

               RegionTileMap.nextMapId -= 925609778;
               // These values are used unscaled. A low of zero or less becomes 256, and a high of
               // zero or less becomes 320.
               client.viewportZoomLow = (short) OpTable.values[RegionTileMap.nextMapId * -776631127];
               if (client.viewportZoomLow <= 0) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.viewportZoomLow = 256;
               }

               client.viewportZoomHigh = (short) OpTable.values[1 + RegionTileMap.nextMapId * -776631127];
               if (client.viewportZoomHigh <= 0) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.viewportZoomHigh = 320;
               }

               return 1;
            } else if (var0 == 6202) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               }

               // Reads four values: min and max for low, then min and max for high. A min of zero
               // or less becomes 1, a max of zero or less becomes 32767, and a max below its min
               // is raised to it. The min is settled before the comparison, so the max is always
               // at least 1. For example, min 0 and max 0 give 1 and 32767, while min 500 and max
               // 300 give 500 and 500.
               RegionTileMap.nextMapId -= 1851219556;
               client.zoomClampMinLow = (short) OpTable.values[-776631127 * RegionTileMap.nextMapId];
               if (client.zoomClampMinLow <= 0) {
                  client.zoomClampMinLow = 1;
               }

               client.zoomClampMaxLow = (short) OpTable.values[1 + RegionTileMap.nextMapId * -776631127];
               if (client.zoomClampMaxLow <= 0) {
                  client.zoomClampMaxLow = 32767;
               } else if (client.zoomClampMaxLow < client.zoomClampMinLow) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMaxLow = client.zoomClampMinLow;
               }

               client.zoomClampMinHigh = (short) OpTable.values[2 + -776631127 * RegionTileMap.nextMapId];
               if (client.zoomClampMinHigh <= 0) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMinHigh = 1;
               }

               client.zoomClampMaxHigh = (short) OpTable.values[3 + -776631127 * RegionTileMap.nextMapId];
               if (client.zoomClampMaxHigh <= 0) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMaxHigh = 32767;
               } else if (client.zoomClampMaxHigh < client.zoomClampMinHigh) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMaxHigh = client.zoomClampMinHigh;
               }

               return 1;
            } else if (var0 == 6203) {
               // With an active component, the map scene is sized to that component and the
               // viewport width then height are pushed. Without one, -1 is pushed twice, so the
               // script always receives two values.
               if (AnimationRenderer.active.component != null) {
                  if (var3 <= 1) {
                     throw new IllegalStateException();
                  }

                  MapScene.setPosition(0, 0, AnimationRenderer.active.component.width * -1223437005, AnimationRenderer.active.component.height * 124430729, false, 185740888);
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = -1916219671 * client.viewportWidth;
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 607679773 * client.viewportHeight;
               } else {
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = -1;
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = -1;
               }

               return 1;
            } else if (var0 == 6204) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               }

               // Pushes zoom low first, then high, in the same order that 6201 reads them.
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = client.viewportZoomLow;
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = client.viewportZoomHigh;
               return 1;
            } else if (var0 == 6205) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               }

               // The field-of-view fields are shorts, so they pass through Numbers.toUnsigned
               // before being pushed.
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Numbers.toUnsigned(client.viewportFovLow, -200150379);
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Numbers.toUnsigned(client.viewportFovHigh, 218808025);
               return 1;
            } else if (var0 == 6220) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               } else {
                  // Opcodes 6220 and 6221 always push 0.
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 0;
                  return 1;
               }
            } else if (var0 == 6221) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               } else {
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 0;
                  return 1;
               }
            } else if (6222 == var0) {
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Screen.width * 1505978507;
               return 1;
            } else if (6223 == var0) {
               if (var3 <= 1) {
                  throw new IllegalStateException();
               } else {
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Viewport.height * 2096610047;
                  return 1;
               }
            } else {
               // A return of 2 tells the caller this opcode was not handled here.
               return 2;
            }
        } catch (RuntimeException var6) {
            throw ExceptionHelper.wrapError(var6, "bo.bq(" + ')');
       }
   }

   /**
    * var1 must be -274105289, or the first expired entry throws. Expired entries use expire.
    */
   final void expireFriendsWithFlag(int var1) {
      try {
         for(QueueEntry var2 = (QueueEntry)this.friends.list.first(); null != var2; var2 = (QueueEntry)this.friends.list.next()) {
            if(var2.time * 1618242095 < Clock.now((short)134) / 1000L - 5L) {
               if(var1 == -274105289) {
                  if(var2.pending > 0) {
                     Chat.addMessage(5, "", var2.name + Text.EXPIRE_PENDING, (byte)-90);
                  }

                  if(0 == var2.pending) {
                     if(var1 == -274105289) {
                        Chat.addMessage(5, "", var2.name + Text.EXPIRE_DONE_ALT, (byte)-34);
                     } else {
                        throw new IllegalStateException();
                     }
                  }

                  var2.expire();
               } else {
                  throw new IllegalStateException();
               }
            }
         }

      } catch (RuntimeException var3) {
         throw ExceptionHelper.wrapError(var3, "bo.ar(" + ')');
      }
   }

   /**
    * Same flow as addFriendStatic.
    */
   final void addFriendLocal(String var1, int var2) {
       try {
         if(var1 == null) {
            if(var2 == -130507625) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            NameValue var3 = new NameValue(var1, this.session);
            if(!var3.validate(1004146027)) {
               if(var2 == -130507625) {
                  throw new IllegalStateException();
               } else {
                  return;
               }
            } else if(this.canAddIgnore((byte)97)) {
               if(var2 == -130507625) {
                  throw new IllegalStateException();
               } else {
                  showIgnoresFullMessage();
               }
            } else {
               NameValue var4 = Client.instance.getLocalPlayerName((byte)-57);
               if(null != var4 && var4.equals(var3)) {
                  if(var2 == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     SelfNotice.show((short)9049);
                  }
               } else if(this.isIgnored(var3, -161040721)) {
                  if(var2 == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     sendGameMessage(var1 + Text.ALREADY_IGNORED_SUFFIX_B);
                  }
               } else if(this.isFriendOrSelf(var3, false, (byte)66)) {
                  if(var2 == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     sendGameMessage(Text.NAME_PREFIX_B + var1 + Text.NAME_SUFFIX_B);
                  }
               } else {
                  IgnoreRequests.send(var1, (byte)24);
               }
            }
         }
      } catch (RuntimeException var5) {
         throw ExceptionHelper.wrapError(var5, "bo.aa(" + ')');
      }
   }

   /**
    * Same rule as isStateReadyStatic: when the state is ready, var1 of -157182490 or more throws.
    */
   boolean isStateReadyChecked(int var1) {
      try {
         boolean result;
         if(1141258743 * this.state == 2) {
            if(var1 >= -157182490) {
               throw new IllegalStateException();
            }
            result = true;
         } else {
            result = false;
         }
         return result;
      } catch (RuntimeException var3) {
         throw ExceptionHelper.wrapError(var3, "bo.aw(" + ')');
      }
   }
}
