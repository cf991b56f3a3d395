/*
 * Keeps the player's friend and ignore lists for one session and turns list requests into outgoing
 * packets and chat lines. Add requests validate the name, then run a fixed chain of checks: list
 * full, own name, already on this list, and on the other list. A failed check prints a chat line
 * or shows a notice, unless a guard argument turns it into a throw. Only a request that passes
 * every check sends ADD_FRIEND or calls IgnoreRequests.send. Removals drop the local entry, mark
 * the social view dirty and send REMOVE_FRIEND or REMOVE_IGNORE, and two of them first post a
 * RemovedFriend event. Expiry passes walk the friend list's notices, and processScriptOp moves
 * viewport, zoom and size values between client fields and the shared OpTable.values array.
 */
package unnamed;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

public class FriendManager {

   /**
    * Equals the number that the ready checks compare 1141258743 * state against.
    */
   static final int STATE_READY = 2;
   /**
    * Every NameValue built here is made from this session, and both lists are built from it in the
    * constructor.
    */
   final Session session;
   static final int STATE_NONE = 0;
   /**
    * Kept in a scaled form. Every reader multiplies it by 1141258743 before comparing with 2, so
    * write only the constants the setters use, or 0 as the reset methods do.
    */
   int state = 0;
   /**
    * Friend entries, plus the notices queue that the expire methods walk. Its removeEntry,
    * contains, isReady and size calls drive the friend add and remove checks.
    */
   public final FriendList friends;
   /**
    * Ignore entries. The ignore add checks read its isReady and size against a cap of 100.
    */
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
    * packet goes out only when notify is true and removeEntry reports a removal.
    * ConfigDefinition.reset runs for every valid name, whether or not anything was removed.
    */
   public final void removeIgnore(String name, boolean notify, int guard) {
      // Runs outside the try, so a failure while posting is not wrapped with this method's tag.
      // The event is also posted before the name is validated.
      removeLocalIgnore(name, notify);

      try {
         if(name == null) {
            if(guard != -1524373658) {
               return;
            }

            return;
         }

         // Wrapping the name with the session gives the form the lists compare by. A failed
         // validate ends the call before the reset below, with only the event already posted.
         NameValue nameValue = new NameValue(name, this.session);
         if(!nameValue.validate(1004146027)) {
            return;
         }

         if(this.ignores.removeEntry(nameValue, -2028548492)) {
            // Once removeEntry succeeds, any guard other than -1524373658 throws here, before the
            // dirty flag or the packet.
            if(guard != -1524373658) {
               throw new IllegalStateException();
            }

            // The social view is marked for a redraw only after an entry was actually removed.
            Tile.markDirty(client.socialUpdateFlag, (byte)31);
            if(notify) {
               if(guard != -1524373658) {
                  throw new IllegalStateException();
               }

               // Packet layout is one byte holding the encoded length of name, then the string
               // itself. The current connection's cipher is handed to the packet builder.
               RenderContext packet = PacketSender.createPacket(PacketType.REMOVE_IGNORE, client.connection.cipher, (byte)-92);
               packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte)8), 1822526046);
               packet.buffer.writeStringInternal(name, -330547344);
               client.connection.send(packet, -2064507431);
            }
         }

         ConfigDefinition.reset(-1819596118);
      } catch (RuntimeException e) {
         // IllegalStateException is a RuntimeException, so the guard throws above also leave
         // through here, rethrown as whatever wrapError builds with this tag.
         throw ExceptionHelper.wrapError(e, "bo.am(" + ')');
      }
   }

   /**
    * Expires queue entries whose scaled time is more than five behind Clock.now() / 1000. For
    * example, with now() / 1000 at 1000, a scaled time of 994 expires and 995 does not. An entry
    * with world above zero gets EXPIRE_PENDING and one with world of zero gets EXPIRE_DONE. A
    * negative world still expires, but with no chat line.
    */
   final void expireFriends() {
      // The loop steps with first() and next() on the notices list itself rather than with a
      // separate iterator object.
      for(QueueEntry entry = (QueueEntry)this.friends.notices.first(); null != entry; entry = (QueueEntry)this.friends.notices.next()) {
         if(entry.time * 1618242095 < Clock.now((short)134) / 1000L - 5L) {
            if(entry.world > 0) {
               Chat.addMessage(5, "", entry.name + Text.EXPIRE_PENDING, (byte)-12);
            }

            if(0 == entry.world) {
               Chat.addMessage(5, "", entry.name + Text.EXPIRE_DONE, (byte)-20);
            }

            // expire is called after the chat lines, which still read entry.name and entry.world.
            entry.expire();
         }
      }

   }

   final void resetStateTimed(int guard) {
      try {
         // Stores the same constant as setStateInitial, setStateLoaded and setStateDefault, so all
         // four leave the manager in the same state.
         this.state = 1018845127;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.ay(" + ')');
      }
   }

   /**
    * Removes name from the friend list. Only when an entry was removed does it mark the social
    * view dirty and send REMOVE_FRIEND. Flags.markChanged runs for every valid name.
    */
   final void requestAddIgnore(String name) {
      // A null or invalid name returns before Flags.markChanged, so only validated names reach the
      // change flag.
      if(null == name) {
         return;
      }

      NameValue nameValue = new NameValue(name, this.session);
      if(!nameValue.validate(1004146027)) {
         return;
      }

      if(this.friends.removeEntry(nameValue, -2095967975)) {
         Tile.markDirty(client.socialUpdateFlag, (byte)55);
         // Same length-byte-then-string layout as the ignore removal, with the REMOVE_FRIEND type.
         RenderContext packet = PacketSender.createPacket(PacketType.REMOVE_FRIEND, client.connection.cipher, (byte) -38);
         packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte)36), -816863831);
         packet.buffer.writeStringInternal(name, 1694246247);
         client.connection.send(packet, -2140177763);
      }

      Flags.markChanged(-1909330358);
   }

   /**
    * For a non-null manager the answer comes from the ignore list. It is true only when
    * ignores.containsEntry finds name, and false for a null name.
    */
   public static boolean isFriendOrSelfStatic(FriendManager manager, NameValue name) {
      if(manager == null) {
         return manager.hasFriendEntry(name);
      }
      if(null == name) {
         return false;
      } else if(manager.ignores.containsEntry(name, 1812385302)) {
         return true;
      } else {
         return false;
      }
   }

    /**
     * Looks name up through getIgnores().findByName and, when it is found, posts a RemovedFriend
     * event built from that Ignore on the client's callbacks. Nothing is removed here, and a name
     * that is not listed posts nothing.
     */
    public void removeLocalIgnore(String name, boolean append) {
        Ignore toRemove = this.getIgnores().findByName(name);
        if (toRemove != null) {
            Client.instance.getCallbacks().post(new RemovedFriend(toRemove));
        }
    }

   /**
    * Sets the state to 0 and empties both lists. Each ready check then returns false, since 0
    * times any factor is 0, until a setter or an add-entry method stores the state again.
    */
   final void resetAll(int guard) {
      try {
         this.state = 0;
         ListUtils.clear(this.friends, (byte)0);
         ListUtils.clear(this.ignores, (byte)0);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.af(" + ')');
      }
   }

   /**
    * Order of checks: validate, friends full, own name, already a friend, ignored, then
    * ADD_FRIEND. The own-name test comes before isFriendOrSelf, so the player's own name shows
    * FriendNotice rather than the already-friend line.
    */
   public static void requestAddFriend(FriendManager manager, String name) {
      if(manager == null) {
         manager.setStateInitial();
      }

      if(name == null) {
         return;
      }

      NameValue nameValue = new NameValue(name, manager.session);
      if(!nameValue.validate(1004146027)) {
         return;
      }

      // The value passed is not the one canAddFriend throws on, so an unready list goes on to its
      // size check.
      if(manager.canAddFriend(-1534157565)) {
         sendGameMessage(Text.FRIENDS_FULL);
         return;
      }

      NameValue localName = Client.instance.getLocalPlayerName((byte)-14);
      if(localName != null && localName.equals(nameValue)) {
         FriendNotice.show(-1844603562);
         return;
      }

      // Byte 116 is above 7, so isFriendOrSelf cannot throw here, and nameValue was just built, so
      // it is not null.
      if(manager.isFriendOrSelf(nameValue, false, (byte)116)) {
         sendGameMessage(name + Text.ALREADY_FRIEND_SUFFIX);
         return;
      }

      // 62444633 is below 449345449, so a listed name returns true instead of throwing.
      if(manager.isIgnored(nameValue, 62444633)) {
         sendGameMessage(Text.IGNORE_PREFIX + name + Text.IGNORE_SUFFIX);
         return;
      }

      // Reached only after every check passed. The packet is the length byte followed by the
      // string.
      RenderContext packet = PacketSender.createPacket(PacketType.ADD_FRIEND, client.connection.cipher, (byte)-60);
      packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte)-7), 1125438123);
      packet.buffer.writeStringInternal(name, 1781980823);
      client.connection.send(packet, -2098071109);
   }

   /**
    * Returns true for the local player's own name as well as for listed friends, and withPrevious is
    * passed through to friends.contains. A null name throws when guard is 7 or less and returns
    * false otherwise, which is why callers pass bytes above 7.
    */
   final boolean isFriendOrSelf(NameValue name, boolean withPrevious, byte guard) {
      try {
         if(name == null) {
            if(guard <= 7) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(name.equals(Client.instance.getLocalPlayerName((byte)-93))) {
            return true;
         } else if(this.friends.contains(name, withPrevious, (byte)88)) {
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         // The guard throw above is caught by this handler too, so callers see the wrapped error
         // tagged with this method.
         throw ExceptionHelper.wrapError(e, "bo.al(" + ')');
      }
   }

   /**
    * A null name is never ignored. For a listed name, guard of 449345449 or more throws, so callers
    * pass smaller values.
    */
   final boolean isIgnored(NameValue name, int guard) {
      try {
         if(null == name) {
            return false;
         } else if(this.ignores.containsEntry(name, -1110904091)) {
            if(guard >= 449345449) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.au(" + ')');
      }
   }

   /**
    * True means no friend can be added. That happens when friends.isReady is true, or when the
    * list holds 200 or more entries and loginFlag times 567676935 is not 1. For example, 199
    * entries gives false, and 200 entries gives true unless that product is 1, which lifts the
    * cap. While the list is not ready, guard equal to -826071858 throws.
    */
   final boolean canAddFriend(int guard) {
      try {
         if(!this.friends.isReady((byte)3)) {
            if(guard == -826071858) {
               throw new IllegalStateException();
            }

            // Example for the unready case: with 250 entries the size test fails, so the result
            // depends on the login product alone, and a product of 1 returns false so the add goes
            // ahead.
            if(this.friends.size(-1440239599) < 200 || 1 == client.loginFlag * 567676935) {
               return false;
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.an(" + ')');
      }
   }

   /**
    * Same rule for ignores, with a cap of 100 entries. While the list is not ready, any guard of
    * zero or less throws, so callers pass positive bytes.
    */
   final boolean canAddIgnore(byte guard) {
      try {
         // Example with guard 97 and an unready list: 99 entries return false, while 100 entries
         // return true unless 567676935 * loginFlag equals 1. A list whose isReady holds returns
         // true at any size.
         if(!this.ignores.isReady((byte)113)) {
            if(guard <= 0) {
               throw new IllegalStateException();
            } else if(this.ignores.size(-1440239599) >= 100) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               } else if (1 != 567676935 * client.loginFlag) {
                  if(guard <= 0) {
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
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.ai(" + ')');
      }
   }

   /**
    * Posts the RemovedFriend event first, then removes name from the friend list and sends
    * REMOVE_FRIEND when an entry was removed. guard must be above 197, or a null name or a
    * successful removal throws. Flags.markChanged runs for every valid name.
    */
   final void addFriendAndNotify(String name, short guard) {
      // Runs before the try, so its failures are not wrapped, and the event is posted before the
      // name is validated.
      this.removeLocalFriend(name);
      try {
         if(null == name) {
            if(guard <= 197) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            NameValue nameValue = new NameValue(name, this.session);
            if(!nameValue.validate(1004146027)) {
               return;
            } else {
               // Only a successful removal marks the view dirty and sends the packet. A name that
               // is not listed goes straight to markChanged.
               if(this.friends.removeEntry(nameValue, -2042048157)) {
                  if(guard <= 197) {
                     throw new IllegalStateException();
                  }

                  Tile.markDirty(client.socialUpdateFlag, (byte)-47);
                  RenderContext packet = PacketSender.createPacket(PacketType.REMOVE_FRIEND, client.connection.cipher, (byte)-90);
                  packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte)105), 1358893512);
                  packet.buffer.writeStringInternal(name, 763597432);
                  client.connection.send(packet, -2050927398);
               }

               Flags.markChanged(-1869522727);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.aq(" + ')');
      }
   }

   /**
    * True only for a listed entry whose isActive holds. When an entry is found, guard of 2 or more
    * throws.
    */
   final boolean hasFriendTagged(NameValue name, byte guard) {
      try {
         // The found entry is cast to FriendEntry, and isActive is checked only on a non-null
         // result.
         FriendEntry entry = (FriendEntry)ListUtils.findEntry(this.friends, name, -94090974);
         if(entry != null) {
            if(guard >= 2) {
               throw new IllegalStateException();
            }

            if(entry.isActive(1023170160)) {
               if(guard >= 2) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.ad(" + ')');
      }
   }

   /**
    * Posts message as a chat line of type 30 with an empty sender. sendChatMessage and
    * showIgnoresFullMessage post with that same type.
    */
   static final void sendGameMessage(String message) {
      Chat.addMessage(30, "", message, (byte)32);
   }

   boolean isStateReady() {
      // Java int multiplication wraps, so the product is compared after overflow, exactly as the
      // setters' constants were chosen to be read.
      return 1141258743 * this.state == 2;
   }

   /**
    * Same flow as removeIgnore, without the removal event and without the guard check.
    */
   public final void removeIgnoreEntry(String name, boolean notify) {
      if(name == null) {
         return;
      }

      NameValue nameValue = new NameValue(name, this.session);
      if(!nameValue.validate(1004146027)) {
         return;
      }

      if(this.ignores.removeEntry(nameValue, -2077478581)) {
         Tile.markDirty(client.socialUpdateFlag, (byte)-14);
         // With notify false the entry is still removed locally and the view marked dirty. Only
         // the REMOVE_IGNORE packet is held back.
         if(notify) {
            RenderContext packet = PacketSender.createPacket(PacketType.REMOVE_IGNORE, client.connection.cipher, (byte)-123);
            packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte)41), 1754433806);
            packet.buffer.writeStringInternal(name, -579164489);
            client.connection.send(packet, -2104223915);
         }
      }

      ConfigDefinition.reset(-1819596118);
   }

   public boolean isFriend(NameValue name, boolean withPrevious) {
      // Byte 69 is above 7, so a null name returns false here rather than throwing.
      return this.isFriendOrSelf(name, withPrevious, (byte)69);
   }

   static final void showFriendsFullMessage() {
      // Uses the FRIENDS_FULL_MSG text, not the FRIENDS_FULL text that the add checks print.
      sendGameMessage(Text.FRIENDS_FULL_MSG);
   }

   static final void sendChatMessage(String message) {
      // Same chat type 30 and empty sender as sendGameMessage.
      Chat.addMessage(30, "", message, (byte)-51);
   }

   public IgnoreList getIgnores() {
      // Returns the manager's own field, so callers work on the live list rather than a copy.
      return this.ignores;
   }

   /**
    * Ignore request made through manager. The order is: validate, ignore list full, own name, already
    * ignored, already a friend, and finally IgnoreRequests.send. guard equal to -130507625 throws
    * on every path except the send, including a null name and an invalid one.
    */
   public static void addFriendStatic(FriendManager manager, String name, int guard) {
      if(manager == null) {
         manager.addFriendLocal(name, guard);
      }

      try {
         if(name == null) {
            if(guard == -130507625) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            NameValue nameValue = new NameValue(name, manager.session);
            if(!nameValue.validate(1004146027)) {
               if(guard == -130507625) {
                  throw new IllegalStateException();
               } else {
                  return;
               }
            } else if(manager.canAddIgnore((byte)97)) {
               if(guard == -130507625) {
                  throw new IllegalStateException();
               } else {
                  showIgnoresFullMessage();
               }
            } else {
               // The own name is rejected before isIgnored and isFriendOrSelf, so it gets
               // SelfNotice rather than either chat line.
               NameValue localName = Client.instance.getLocalPlayerName((byte)-57);
               if(null != localName && localName.equals(nameValue)) {
                  if(guard == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     SelfNotice.show((short)9049);
                  }
               } else if(manager.isIgnored(nameValue, -161040721)) {
                  if(guard == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     sendGameMessage(name + Text.ALREADY_IGNORED_SUFFIX);
                  }
               } else if(manager.isFriendOrSelf(nameValue, false, (byte)66)) {
                  if(guard == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     sendGameMessage(Text.NAME_PREFIX + name + Text.NAME_SUFFIX);
                  }
               } else {
                  // The request goes out through IgnoreRequests.send. Nothing is added to ignores
                  // locally here.
                  IgnoreRequests.send(name, (byte)24);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.aa(" + ')');
      }
   }

   static final void sendFriendPacket(String name) {
      // Sends SEND_FRIEND with the length-byte-then-string layout. No validation or list check
      // runs first.
      RenderContext packet = PacketSender.createPacket(PacketType.SEND_FRIEND, client.connection.cipher, (byte)-77);
      packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte)-69), 1714463884);
      packet.buffer.writeStringInternal(name, 1351241936);
      client.connection.send(packet, -2121612300);
   }

   public FriendList getFriends() {
      // Returns the manager's own friend list field, not a copy.
      return this.friends;
   }

   static final void sendIndexedPacket(String name, int index) {
      RenderContext packet = PacketSender.createPacket(PacketType.SEND_INDEXED, client.connection.cipher, (byte)-18);
      // The length byte also counts the index byte. A name that encodes to 5 bytes writes 6, then
      // index, then the string.
      packet.buffer.writeByteInternal(1 + TextEncoding.encodedLength(name, (byte)-46), 1804804483);
      packet.buffer.writeByteInternal(index, -272040470);
      packet.buffer.writeStringInternal(name, -101014541);
      client.connection.send(packet, -2029216650);
   }

   boolean isStateReady2() {
      // Same scaled comparison as isStateReady.
      return 1141258743 * this.state == 2;
   }

   final boolean hasFriendRoom() {
      // True means the friend list takes no more entries: either isReady holds, or the size has
      // reached 200 and the login product is not 1. This is the rule of canAddFriend without any
      // guard.
      return !this.friends.isReady((byte)54) && (this.friends.size(-1440239599) < 200 || 1 == client.loginFlag * 567676935)?false:true;
   }

   final void setStateInitial() {
      // Stores the same scaled constant as setStateLoaded, setStateDefault and resetStateTimed.
      this.state = 1018845127;
   }

   FriendManager(Session givenSession) {
      // The manager keeps the session, and both lists are built from that same session.
      this.session = givenSession;
      this.friends = new FriendList(givenSession);
      this.ignores = new IgnoreList(givenSession);
   }

   final void setStateLoaded() {
      this.state = 1018845127;
   }

   final void setStateFlagged() {
      // Stores a constant that differs from the one used by the other setters.
      this.state = -883403845;
   }

   /**
    * For a non-null manager this runs the expireFriendsWithFlag pass, but the zero-world line uses
    * EXPIRE_DONE rather than EXPIRE_DONE_ALT. A guard other than -274105289 throws, wrapped, on
    * the first expired entry. A pass in which nothing expires returns for any guard.
    */
   public static void expireFriendsStatic(FriendManager manager, int guard) {
      if(manager == null) {
         manager.expireFriendsWithFlag(guard);
         return;
      }

      try {
         for(QueueEntry entry = (QueueEntry)manager.friends.notices.first(); null != entry; entry = (QueueEntry)manager.friends.notices.next()) {
            if(entry.time * 1618242095 < Clock.now((short)134) / 1000L - 5L) {
               if(guard == -274105289) {
                  if(entry.world > 0) {
                     Chat.addMessage(5, "", entry.name + Text.EXPIRE_PENDING, (byte)-90);
                  }

                  if(0 == entry.world) {
                     if(guard == -274105289) {
                        Chat.addMessage(5, "", entry.name + Text.EXPIRE_DONE, (byte)-34);
                     } else {
                        throw new IllegalStateException();
                     }
                  }

                  entry.expire();
               } else {
                  throw new IllegalStateException();
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.ar(" + ')');
      }
   }

   final void setStateDefault() {
      this.state = 1018845127;
   }

   public void removeLocalFriend(String name) {
      // Friend counterpart of removeLocalIgnore. It posts RemovedFriend for a matching Friend and
      // removes nothing.
      Friend toRemove = this.getFriends().findByName(name);
      if (toRemove != null) {
         Client.instance.getCallbacks().post(new RemovedFriend(toRemove));
      }
   }

   final void addFriendEntry(ByteBuffer buffer, int end) {
      // The state is written only after add returns, so an add that throws leaves the state and
      // the change flag untouched.
      this.friends.add(buffer, end, -1977191941);
      this.state = 2037690254;
      Flags.markChanged(-2029960693);
   }

   /**
    * Same ignore checks as addFriendStatic, with no guard: validate, full, own name, already
    * ignored, already a friend, then IgnoreRequests.send.
    */
   final void addIgnoreChecked(String name) {
      if(name == null) {
         return;
      }

      NameValue nameValue = new NameValue(name, this.session);
      if(!nameValue.validate(1004146027)) {
         return;
      }

      if(this.canAddIgnore((byte)18)) {
         showIgnoresFullMessage();
         return;
      }

      NameValue localName = Client.instance.getLocalPlayerName((byte)-41);
      if(null != localName && localName.equals(nameValue)) {
         SelfNotice.show((short)4685);
         return;
      }

      // -468398538 is below 449345449, so a listed name returns true.
      if(this.isIgnored(nameValue, -468398538)) {
         sendGameMessage(name + Text.ALREADY_IGNORED_SUFFIX);
         return;
      }

      if(this.isFriendOrSelf(nameValue, false, (byte)46)) {
         sendGameMessage(Text.NAME_PREFIX + name + Text.NAME_SUFFIX);
         return;
      }

      IgnoreRequests.send(name, (byte)12);
   }

   /**
    * Same checks as requestAddFriend. guard equal to -1579080913 throws on a null name and on every
    * rejection after validation. An invalid name returns quietly, and the send path never throws.
    */
   final void addFriend(String name, int guard) {
      try {
         if(name == null) {
            if(guard == -1579080913) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            NameValue nameValue = new NameValue(name, this.session);
            if(!nameValue.validate(1004146027)) {
               return;
            } else if(this.canAddFriend(1190028564)) {
               if(guard == -1579080913) {
                  throw new IllegalStateException();
               } else {
                  sendGameMessage(Text.FRIENDS_FULL);
               }
            } else {
               NameValue localName = Client.instance.getLocalPlayerName((byte)-50);
               if(localName != null && localName.equals(nameValue)) {
                  if(guard == -1579080913) {
                     throw new IllegalStateException();
                  } else {
                     FriendNotice.show(458307154);
                  }
               } else if(this.isFriendOrSelf(nameValue, false, (byte)51)) {
                  if(guard == -1579080913) {
                     throw new IllegalStateException();
                  } else {
                     sendGameMessage(name + Text.ALREADY_FRIEND_SUFFIX);
                  }
               } else if(this.isIgnored(nameValue, -487699357)) {
                  if(guard == -1579080913) {
                     throw new IllegalStateException();
                  } else {
                     sendGameMessage(Text.IGNORE_PREFIX + name + Text.IGNORE_SUFFIX);
                  }
               } else {
                  RenderContext packet = PacketSender.createPacket(PacketType.ADD_FRIEND, client.connection.cipher, (byte)-123);
                  packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte)6), 1249077476);
                  packet.buffer.writeStringInternal(name, 331470056);
                  client.connection.send(packet, -2065297222);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.ax(" + ')');
      }
   }

   /**
    * Same test as isFriendOrSelf without the guard and the error wrapping. A null name is always
    * false.
    */
   final boolean isFriendOrSelfNoMsg(NameValue name, boolean withPrevious) {
      if(name == null) {
         return false;
      } else if(name.equals(Client.instance.getLocalPlayerName((byte)-3))) {
         return true;
      } else if(this.friends.contains(name, withPrevious, (byte)18)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same logic as isFriendOrSelfNoMsg.
    */
   final boolean isFriendOrSelfAlt(NameValue name, boolean withPrevious) {
      if(name == null) {
         return false;
      } else if(name.equals(Client.instance.getLocalPlayerName((byte) -14))) {
         return true;
      } else if(this.friends.contains(name, withPrevious, (byte)78)) {
         return true;
      } else {
         return false;
      }
   }

   final boolean hasIgnoreRoom() {
      // Example: an unready list with 99 ignores gives false. At 100 ignores it gives true unless
      // 567676935 * loginFlag is 1, and once isReady holds it gives true at any size.
      return !this.ignores.isReady((byte)125) && (this.ignores.size(-1440239599) < 100 || 1 == 567676935 * client.loginFlag)?false:true;
   }

   /**
    * Same checks, order and ADD_FRIEND packet as requestAddFriend, run on this instance.
    */
   final void requestAddFriendChecked(String name) {
      if(name == null) {
         return;
      }

      NameValue nameValue = new NameValue(name, this.session);
      if(!nameValue.validate(1004146027)) {
         return;
      }

      if(this.canAddFriend(-913729961)) {
         sendGameMessage(Text.FRIENDS_FULL);
         return;
      }

      NameValue localName = Client.instance.getLocalPlayerName((byte)-32);
      if(localName != null && localName.equals(nameValue)) {
         FriendNotice.show(144276805);
         return;
      }

      if(this.isFriendOrSelf(nameValue, false, (byte)109)) {
         sendGameMessage(name + Text.ALREADY_FRIEND_SUFFIX);
         return;
      }

      if(this.isIgnored(nameValue, 34301513)) {
         sendGameMessage(Text.IGNORE_PREFIX + name + Text.IGNORE_SUFFIX);
         return;
      }

      RenderContext packet = PacketSender.createPacket(PacketType.ADD_FRIEND, client.connection.cipher, (byte)-12);
      packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte)13), 419174868);
      packet.buffer.writeStringInternal(name, -102021529);
      client.connection.send(packet, -2051165858);
   }

   /**
    * Same expiry pass as expireFriends, with the same cutoff and messages.
    */
   final void expireFriendsAlt() {
      for(QueueEntry entry = (QueueEntry)this.friends.notices.first(); null != entry; entry = (QueueEntry)this.friends.notices.next()) {
         if(entry.time * 1618242095 < Clock.now((short)134) / 1000L - 5L) {
            if(entry.world > 0) {
               Chat.addMessage(5, "", entry.name + Text.EXPIRE_PENDING, (byte) 73);
            }

            if(0 == entry.world) {
               Chat.addMessage(5, "", entry.name + Text.EXPIRE_DONE, (byte) 42);
            }

            entry.expire();
         }
      }

   }

   /**
    * Same checks and packet as requestAddFriendChecked.
    */
   final void addFriendChecked(String name) {
      if(name == null) {
         return;
      }

      NameValue nameValue = new NameValue(name, this.session);
      if(!nameValue.validate(1004146027)) {
         return;
      }

      if(this.canAddFriend(1198955949)) {
         sendGameMessage(Text.FRIENDS_FULL);
         return;
      }

      NameValue localName = Client.instance.getLocalPlayerName((byte)-47);
      if(localName != null && localName.equals(nameValue)) {
         FriendNotice.show(896979103);
         return;
      }

      if(this.isFriendOrSelf(nameValue, false, (byte)43)) {
         sendGameMessage(name + Text.ALREADY_FRIEND_SUFFIX);
         return;
      }

      if(this.isIgnored(nameValue, -1221152665)) {
         sendGameMessage(Text.IGNORE_PREFIX + name + Text.IGNORE_SUFFIX);
         return;
      }

      RenderContext packet = PacketSender.createPacket(PacketType.ADD_FRIEND, client.connection.cipher, (byte) -10);
      packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte) -4), 1600152114);
      packet.buffer.writeStringInternal(name, 911748850);
      client.connection.send(packet, -2100020048);
   }

   final boolean hasFriendEntry(NameValue name) {
      // True only when the friend list holds an entry for name and that entry's isActive holds.
      FriendEntry entry = (FriendEntry)ListUtils.findEntry(this.friends, name, 870376823);
      return entry != null && entry.isActive(1023170160);
   }

   final boolean hasIgnoreRoomAlt() {
      // Same rule as hasIgnoreRoom: true means no ignore may be added.
      return !this.ignores.isReady((byte)41) && (this.ignores.size(-1440239599) < 100 || 1 == 567676935 * client.loginFlag)?false:true;
   }

   /**
    * Same ignore checks and send as addIgnoreChecked.
    */
   final void tryAddIgnore(String name) {
      if(name == null) {
         return;
      }

      NameValue nameValue = new NameValue(name, this.session);
      if(!nameValue.validate(1004146027)) {
         return;
      }

      if(this.canAddIgnore((byte)67)) {
         showIgnoresFullMessage();
         return;
      }

      NameValue localName = Client.instance.getLocalPlayerName((byte)-111);
      if(null != localName && localName.equals(nameValue)) {
         SelfNotice.show((short)27575);
         return;
      }

      if(this.isIgnored(nameValue, 317184582)) {
         sendGameMessage(name + Text.ALREADY_IGNORED_SUFFIX);
         return;
      }

      if(this.isFriendOrSelf(nameValue, false, (byte)59)) {
         sendGameMessage(Text.NAME_PREFIX + name + Text.NAME_SUFFIX);
         return;
      }

      IgnoreRequests.send(name, (byte) -26);
   }

   final boolean hasFriendTag(NameValue name) {
      // Same lookup and active test as hasFriendEntry.
      FriendEntry entry = (FriendEntry)ListUtils.findEntry(this.friends, name, -205779034);
      return entry != null && entry.isActive(1023170160);
   }

   public static boolean hasFriendStatic(FriendManager manager, NameValue name) {
      // manager must not be null, since its friends list is read directly.
      FriendEntry entry = (FriendEntry)ListUtils.findEntry(manager.friends, name, -1044966748);
      return entry != null && entry.isActive(1023170160);
   }

   final void addIgnoreEntry(ByteBuffer buffer, int end) {
      // Ignore counterpart of addFriendEntry, storing the same state constant and marking the same
      // change flag.
      this.ignores.add(buffer, end, -1191894446);
      this.state = 2037690254;
      Flags.markChanged(-1704219269);
   }

   final boolean hasIgnoreRoomSecond() {
      return !this.ignores.isReady((byte)63) && (this.ignores.size(-1440239599) < 100 || 1 == 567676935 * client.loginFlag)?false:true;
   }

   /**
    * When the state is ready, guard of -157182490 or more throws, so callers pass smaller values.
    */
   public static boolean isStateReadyStatic(FriendManager manager, int guard) {
      if(manager == null) {
         return manager.isStateReadyChecked(guard);
      }

      try {
         boolean result;
         // A state that is not ready returns false for any guard. Only the ready case looks at
         // guard.
         if(1141258743 * manager.state == 2) {
            if(guard >= -157182490) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.aw(" + ')');
      }
   }

   /**
    * Same expiry pass as expireFriends, using the same time scale.
    */
   public static void expireFriendsStatic2(FriendManager manager) {
      if(manager == null) {
         manager.setStateDefault();
      }

      for(QueueEntry entry = (QueueEntry)manager.friends.notices.first(); null != entry; entry = (QueueEntry)manager.friends.notices.next()) {
         if(entry.time * 1618242095 < Clock.now((short)134) / 1000L - 5L) {
            if(entry.world > 0) {
               Chat.addMessage(5, "", entry.name + Text.EXPIRE_PENDING, (byte) 99);
            }

            if(0 == entry.world) {
               Chat.addMessage(5, "", entry.name + Text.EXPIRE_DONE, (byte) -55);
            }

            entry.expire();
         }
      }

   }

   /**
    * Works on the friend list, by the same steps as requestAddIgnore: REMOVE_FRIEND goes out only
    * when an entry was removed, and markChanged runs for each valid name.
    */
   final void sendAddIgnore(String name) {
      if(null == name) {
         return;
      }

      NameValue nameValue = new NameValue(name, this.session);
      if(!nameValue.validate(1004146027)) {
         return;
      }

      if(this.friends.removeEntry(nameValue, -1889213927)) {
         Tile.markDirty(client.socialUpdateFlag, (byte)44);
         RenderContext packet = PacketSender.createPacket(PacketType.REMOVE_FRIEND, client.connection.cipher, (byte) -81);
         packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte) -1), -1447830854);
         packet.buffer.writeStringInternal(name, 1037211187);
         client.connection.send(packet, -2053752001);
      }

      Flags.markChanged(-1629045091);
   }

   public static boolean canAddFriendStatic(FriendManager manager) {
      if(manager == null) {
         manager.expireFriendsAlt();
      }

      // Same rule as canAddFriend without a guard, where true means no friend may be added.
      return !manager.friends.isReady((byte)25) && (manager.friends.size(-1440239599) < 200 || 1 == client.loginFlag * 567676935)?false:true;
   }

   static final void showIgnoresFullMessage() {
      Text text = null;
      // Chat type 30 with IGNORES_FULL_MSG. The ignore add checks call this whenever canAddIgnore
      // returns true.
      Chat.addMessage(30, "", Text.IGNORES_FULL_MSG, (byte) -84);
   }

   public boolean isIgnoredPublic(NameValue name) {
      // -180834918 is below 449345449, so a listed name returns true rather than throwing.
      return this.isIgnored(name, -180834918);
   }

   /**
    * Same steps as sendAddIgnore on the friend list.
    */
   final void sendAddIgnoreChecked(String name) {
      if(null == name) {
         return;
      }

      NameValue nameValue = new NameValue(name, this.session);
      if(!nameValue.validate(1004146027)) {
         return;
      }

      if(this.friends.removeEntry(nameValue, -1915537250)) {
         Tile.markDirty(client.socialUpdateFlag, (byte)34);
         RenderContext packet = PacketSender.createPacket(PacketType.REMOVE_FRIEND, client.connection.cipher, (byte) -94);
         packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte) -5), 844086904);
         packet.buffer.writeStringInternal(name, 1807191160);
         client.connection.send(packet, -2015018801);
      }

      Flags.markChanged(-2047951888);
   }

   /**
    * guard is passed through untouched. Any runtime error from the add is rethrown with this
    * method's tag.
    */
   final void addFriendEntryChecked(ByteBuffer buffer, int end, byte guard) {
      try {
         this.friends.add(buffer, end, 56120984);
         this.state = 2037690254;
         Flags.markChanged(-1162713175);
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.as(" + ')');
      }
   }

   /**
    * Same steps as removeIgnoreEntry: remove, mark dirty, send only when notify holds, then
    * ConfigDefinition.reset for each valid name.
    */
   public final void removeIgnoreFlag(String name, boolean notify) {
      if(name == null) {
         return;
      }

      NameValue nameValue = new NameValue(name, this.session);
      if(!nameValue.validate(1004146027)) {
         return;
      }

      if(this.ignores.removeEntry(nameValue, -1953834613)) {
         Tile.markDirty(client.socialUpdateFlag, (byte)7);
         if(notify) {
            RenderContext packet = PacketSender.createPacket(PacketType.REMOVE_IGNORE, client.connection.cipher, (byte) -112);
            packet.buffer.writeByteInternal(TextEncoding.encodedLength(name, (byte)27), -1649295036);
            packet.buffer.writeStringInternal(name, 881221679);
            client.connection.send(packet, -2043121893);
         }
      }

      ConfigDefinition.reset(-1819596118);
   }

   final void resetState() {
      // Same effect as resetAll, without the guard argument or the error wrapping.
      this.state = 0;
      ListUtils.clear(this.friends, (byte)0);
      ListUtils.clear(this.ignores, (byte)0);
   }

   final boolean canAddFriendAlt() {
      // Same rule as hasFriendRoom and canAddFriendStatic.
      return !this.friends.isReady((byte)39) && (this.friends.size(-1440239599) < 200 || 1 == client.loginFlag * 567676935)?false:true;
   }

   static final void showFriendsListMessage() {
      // Posts FRIENDS_LIST_MSG through sendGameMessage as a chat line of type 30.
      sendGameMessage(Text.FRIENDS_LIST_MSG);
   }

   final boolean hasFriendTagAlt(NameValue name) {
      // Same lookup and active test as hasFriendEntry.
      FriendEntry entry = (FriendEntry)ListUtils.findEntry(this.friends, name, -1969663222);
      return entry != null && entry.isActive(1023170160);
   }

   final boolean hasFriendTagAlt2(NameValue name) {
      // Same lookup and active test as hasFriendEntry.
      FriendEntry entry = (FriendEntry)ListUtils.findEntry(this.friends, name, -866337928);
      return entry != null && entry.isActive(1023170160);
   }

   // Handles script opcodes 6200-6223; returns 2 when the opcode is not one of them.
   static int processScriptOp(int opcode, Context ctx, boolean flag, byte guard) {
       try {
            // Every branch except 6222, and 6203 when there is no component, throws when guard is 1
            // or less.
            if (opcode == 6200) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               // Moves the shared cursor RegionTileMap.nextMapId back by a fixed step. The two
               // reads below use the scaled cursor and the slot after it.
               RegionTileMap.nextMapId -= 925609778;
               // The result of ValueScale.toInternal is cast to short, so a value outside short
               // range wraps before the 256 fallback test.
               client.viewportFovLow = (short) ValueScale.toInternal(OpTable.values[-776631127 * RegionTileMap.nextMapId], -33286725);
               if (client.viewportFovLow <= 0) {
                  // A zero or negative result falls back to 256, so the field is never left
                  // non-positive.
                  client.viewportFovLow = 256;
               }

               client.viewportFovHigh = (short) ValueScale.toInternal(OpTable.values[1 + -776631127 * RegionTileMap.nextMapId], -230253554);
               if (client.viewportFovHigh <= 0) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  client.viewportFovHigh = 256;
               }

               return 1;
            } else if (6201 == opcode) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               RegionTileMap.nextMapId -= 925609778;
               // Zoom values are read as they stand, without the ValueScale conversion used for
               // opcode 6200.
               client.viewportZoomLow = (short) OpTable.values[RegionTileMap.nextMapId * -776631127];
               if (client.viewportZoomLow <= 0) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  client.viewportZoomLow = 256;
               }

               client.viewportZoomHigh = (short) OpTable.values[1 + RegionTileMap.nextMapId * -776631127];
               if (client.viewportZoomHigh <= 0) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  // The high fallback is 320, while the low fallback above is 256.
                  client.viewportZoomHigh = 320;
               }

               return 1;
            } else if (opcode == 6202) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               // Steps back exactly twice as far as opcodes 6200 and 6201, since 1851219556 is 2 ×
               // 925609778, and reads four slots.
               RegionTileMap.nextMapId -= 1851219556;
               client.zoomClampMinLow = (short) OpTable.values[-776631127 * RegionTileMap.nextMapId];
               if (client.zoomClampMinLow <= 0) {
                  client.zoomClampMinLow = 1;
               }

               client.zoomClampMaxLow = (short) OpTable.values[1 + RegionTileMap.nextMapId * -776631127];
               if (client.zoomClampMaxLow <= 0) {
                  // A non-positive maximum becomes 32767, and a maximum below the minimum, already
                  // corrected, is raised to it. Example: min 0 and max 10 end as 1 and 10, while
                  // min 50 and max 20 end as 50 and 50.
                  client.zoomClampMaxLow = 32767;
               } else if (client.zoomClampMaxLow < client.zoomClampMinLow) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMaxLow = client.zoomClampMinLow;
               }

               // The high pair follows the same clamp rules, independently of the low pair.
               client.zoomClampMinHigh = (short) OpTable.values[2 + -776631127 * RegionTileMap.nextMapId];
               if (client.zoomClampMinHigh <= 0) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMinHigh = 1;
               }

               client.zoomClampMaxHigh = (short) OpTable.values[3 + -776631127 * RegionTileMap.nextMapId];
               if (client.zoomClampMaxHigh <= 0) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMaxHigh = 32767;
               } else if (client.zoomClampMaxHigh < client.zoomClampMinHigh) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  client.zoomClampMaxHigh = client.zoomClampMinHigh;
               }

               return 1;
            } else if (opcode == 6203) {
               if (AnimationRenderer.active.component != null) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  // With a component, the map scene is placed at the origin, sized to the
                  // component's scaled width and height, before the viewport width and height are
                  // written.
                  MapScene.setPosition(0, 0, AnimationRenderer.active.component.width * -1223437005, AnimationRenderer.active.component.height * 124430729, false, 185740888);
                  // Each write first moves the cursor by another fixed step and then stores one
                  // slot below the scaled cursor, so the two writes fill two positions in turn.
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = -1916219671 * client.viewportWidth;
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 607679773 * client.viewportHeight;
               } else {
                  // Without a component, -1 is written for both values and no guard check runs.
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = -1;
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = -1;
               }

               return 1;
            } else if (opcode == 6204) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = client.viewportZoomLow;
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = client.viewportZoomHigh;
               return 1;
            } else if (opcode == 6205) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               // The field-of-view shorts pass through Numbers.toUnsigned before being written,
               // while opcode 6204 writes the zoom shorts as they are.
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Numbers.toUnsigned(client.viewportFovLow, -200150379);
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Numbers.toUnsigned(client.viewportFovHigh, 218808025);
               return 1;
            } else if (opcode == 6220) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               } else {
                  // Opcodes 6220 and 6221 each write a constant 0.
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 0;
                  return 1;
               }
            } else if (opcode == 6221) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               } else {
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 0;
                  return 1;
               }
            } else if (6222 == opcode) {
               // Opcode 6222 has no guard check and writes the scaled Screen.width.
               OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Screen.width * 1505978507;
               return 1;
            } else if (6223 == opcode) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               } else {
                  OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = Viewport.height * 2096610047;
                  return 1;
               }
            } else {
               // Any opcode outside the handled set returns 2, touching neither the cursor nor the
               // guard.
               return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "bo.bq(" + ')');
       }
   }

   /**
    * guard must be -274105289, or the first expired entry throws. Expired entries use expire.
    */
   final void expireFriendsWithFlag(int guard) {
      try {
         for(QueueEntry entry = (QueueEntry)this.friends.notices.first(); null != entry; entry = (QueueEntry)this.friends.notices.next()) {
            if(entry.time * 1618242095 < Clock.now((short)134) / 1000L - 5L) {
               if(guard == -274105289) {
                  if(entry.world > 0) {
                     Chat.addMessage(5, "", entry.name + Text.EXPIRE_PENDING, (byte)-90);
                  }

                  if(0 == entry.world) {
                     if(guard == -274105289) {
                        // Unlike expireFriendsStatic, the zero-world line here uses
                        // EXPIRE_DONE_ALT.
                        Chat.addMessage(5, "", entry.name + Text.EXPIRE_DONE_ALT, (byte)-34);
                     } else {
                        throw new IllegalStateException();
                     }
                  }

                  entry.expire();
               } else {
                  throw new IllegalStateException();
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.ar(" + ')');
      }
   }

   /**
    * Same flow as addFriendStatic.
    */
   final void addFriendLocal(String name, int guard) {
       try {
         if(name == null) {
            if(guard == -130507625) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            NameValue nameValue = new NameValue(name, this.session);
            if(!nameValue.validate(1004146027)) {
               if(guard == -130507625) {
                  throw new IllegalStateException();
               } else {
                  return;
               }
            } else if(this.canAddIgnore((byte)97)) {
               if(guard == -130507625) {
                  throw new IllegalStateException();
               } else {
                  showIgnoresFullMessage();
               }
            } else {
               NameValue localName = Client.instance.getLocalPlayerName((byte)-57);
               if(null != localName && localName.equals(nameValue)) {
                  if(guard == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     SelfNotice.show((short)9049);
                  }
               } else if(this.isIgnored(nameValue, -161040721)) {
                  if(guard == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     // The messages here use the _B texts, where addFriendStatic uses the plain
                     // ones. The checks and guard values are otherwise the same.
                     sendGameMessage(name + Text.ALREADY_IGNORED_SUFFIX_B);
                  }
               } else if(this.isFriendOrSelf(nameValue, false, (byte)66)) {
                  if(guard == -130507625) {
                     throw new IllegalStateException();
                  } else {
                     sendGameMessage(Text.NAME_PREFIX_B + name + Text.NAME_SUFFIX_B);
                  }
               } else {
                  IgnoreRequests.send(name, (byte)24);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.aa(" + ')');
      }
   }

   /**
    * Same rule as isStateReadyStatic: when the state is ready, guard of -157182490 or more throws.
    */
   boolean isStateReadyChecked(int guard) {
      try {
         boolean result;
         if(1141258743 * this.state == 2) {
            if(guard >= -157182490) {
               throw new IllegalStateException();
            }
            result = true;
         } else {
            result = false;
         }
         return result;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrapError(e, "bo.aw(" + ')');
      }
   }
}
