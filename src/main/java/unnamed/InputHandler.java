/*
 * Routes keyboard input to whichever ComponentHolder is the current target. Key-down events either
 * set the two modifier flags or run text-editing shortcuts on the target's TextEditor. Typed
 * characters pass through CharsetFilter and go into that editor when its InputWidget accepts them.
 * Changing the target first releases the old one: its slot's editor is unfocused and, if that
 * editor was focused, an Entity3 carrying the slot's focusAction is queued on client.entityQueue.
 * A new target gets its focusAction queued when its editor was not yet focused, and then its
 * editor is focused. The target field and the ctrlDown and shiftDown flags are shared by all
 * handlers, and the tagged variants throw IllegalStateException for some tag values, rethrowing
 * runtime failures through ExceptionHelper.wrapError.
 */
package unnamed;

public class InputHandler implements KeyInputListener {

   // Tracks key code 81 being held.
   boolean ctrlDown;


   // Tracks key code 82 being held.
   boolean shiftDown;


   static final int SLOT_COUNT = 4;


   public static final int PANEL_TYPE = 11;


   /**
    * The holder that receives key and character input, or null when nothing is targeted. The set
    * and replace methods assign it. The release methods null it before they queue any Entity3, so
    * a call made while the event is being built already sees no target.
    */
   ComponentHolder target = null;


   static int sessionState;


   static final int HASH_SEED = 1076101378;


   /**
    * Releases the current target without a tag. The slot and holder are read first, then the field
    * is cleared. If the slot's editor was focused and has a focusAction, an Entity3 built from the
    * old holder is queued. The editor is then unfocused. With no target, nothing happens; with no
    * slot, only the field is cleared.
    */
   public void clearTarget() {
      if(null == this.target) {
         return;
      }

      // The slot and the holder are captured before the field is nulled, because the queued
      // Entity3 must be built from the holder being released, not from the field.
      ComponentSlot slot = this.target.getSlot((byte) -19);
      ComponentHolder current = this.target;
      this.target = null;
      if(slot == null) {
         return;
      }

      // The focusAction fires only when the editor was focused at release time, so releasing an
      // already unfocused editor queues nothing.
      if(TextEditor.isFocusedStatic(slot.editor, (byte) 37) && slot.focusAction != null) {
         Entity3 entity = Vector3.wrap(current, -1192019641).withArgument(slot.focusAction, 1689150636).build(-647579338);
         client.entityQueue.addEntity(entity, -451393056);
      }

      // The editor is unfocused even when no action was queued, so a released target never keeps a
      // focused editor.
      slot.editor.setFocused(false, -1005623726);
   }


   /**
    * Ignores both arguments and always reports the event as not handled; the catch only wraps a
    * runtime failure with this method's label.
    */
   @Override
   public boolean onFocusLost(boolean focus, int tag) {
      try {
         return false;
      } catch (RuntimeException ex) {
         throw ExceptionHelper.wrapError(ex, new StringBuilder().append("fu.aw(").append(')').toString());
      }
   }


   /**
    * Makes newTarget the target and focuses its slot's editor. For a non-null newTarget, tag must
    * be 114546440, or IllegalStateException is thrown and then wrapped. A null newTarget skips
    * that check and just releases the current target.
    */
   public void setTarget(ComponentHolder newTarget, int tag) {
      try {
         if(newTarget != null) {
            if(tag != 114546440) {
               throw new IllegalStateException();
            }

            // The old target is released before the new one is stored. This queues the old slot's
            // focusAction and unfocuses its editor. Passing the current target again skips both
            // the release and the reassignment.
            if(newTarget != this.target) {
               if(tag != 114546440) {
                  throw new IllegalStateException();
               }

               releaseTarget(this, -1920155853);
               this.target = newTarget;
            }

            // The slot step runs even when the target did not change. A repeated call therefore
            // still refocuses the editor, but queues a focusAction only if the editor reads as
            // unfocused.
            ComponentSlot slot = newTarget.getSlot((byte) -18);
            if(null != slot) {
               if(tag != 114546440) {
                  throw new IllegalStateException();
               }

               // The focusAction is queued only on a transition into focus. If the editor already
               // reports focused, the event is not sent again.
               if(!TextEditor.isFocusedStatic(slot.editor, (byte) 53)) {
                  if(tag != 114546440) {
                     throw new IllegalStateException();
                  }

                  if(slot.focusAction != null) {
                     if(tag != 114546440) {
                        return;
                     }

                     Entity3 entity = Vector3.wrap(newTarget, -1192019641).withArgument(slot.focusAction, 1137326740).build(136569995);
                     client.entityQueue.addEntity(entity, -451393056);
                  }
               }

               // Focusing happens after the event is queued, whether or not a focusAction exists.
               slot.editor.setFocused(true, 557623689);
            }
         } else {
            // A null argument means "clear the target", which goes through the same release path
            // that queues the old slot's focusAction.
            releaseTarget(this, 63969930);
         }

      } catch (RuntimeException ex) {
         throw ExceptionHelper.wrapError(ex, new StringBuilder().append("fu.ag(").append(')').toString());
      }
   }

   /**
    * Returns the target field unchanged; the tag argument is not read.
    */
   public ComponentHolder getTarget(int tag) {
      try {
         return target;
      } catch (RuntimeException ex) {
         throw ExceptionHelper.wrapError(ex, new StringBuilder().append("fu.ak(").append(')').toString());
      }
   }

   /**
    * Releases handler's target the same way as clearTarget, but tagged. A tag below 212119776 runs
    * the full release. With a higher tag, a focused editor makes it throw IllegalStateException
    * after the target has already been nulled. Every call in this class passes a tag below that
    * threshold, for example -1920155853 or 128238515.
    */
   public static void releaseTarget(InputHandler handler, int tag) {
      if(handler == null) {
         handler.releaseFromInstance(tag);
         return;
      }

      try {
         if(null == handler.target) {
            return;
         }

         // The slot is fetched and the holder kept before the field is cleared, so the Entity3 can
         // still name the released holder.
         ComponentSlot slot = handler.target.getSlot((byte) -82);
         ComponentHolder current = handler.target;
         handler.target = null;
         if(slot == null) {
            // Both branches return here, so a holder without a slot is released simply by nulling
            // the field.
            if(tag >= 212119776) {
               return;
            }
            return;
         }

         // This point is reached only when the editor is focused. A tag of 212119776 or more
         // throws here, leaving the target cleared and the editor still focused.
         if(TextEditor.isFocusedStatic(slot.editor, (byte) 11)) {
            if(tag >= 212119776) {
               throw new IllegalStateException();
            }

            if(slot.focusAction != null) {
               if(tag >= 212119776) {
                  return;
               }

               Entity3 entity = Vector3.wrap(current, -1192019641).withArgument(slot.focusAction, 1393114814).build(-1014325858);
               client.entityQueue.addEntity(entity, -451393056);
            }
         }

         // The editor is unfocused whether or not a focusAction was queued.
         slot.editor.setFocused(false, -742076002);
      } catch (RuntimeException ex) {
         throw ExceptionHelper.wrapError(ex, new StringBuilder().append("fu.az(").append(')').toString());
      }
   }

   /**
    * Clears a modifier flag on release and never consumes the event. The flags argument is not
    * read.
    */
   @Override
   public boolean onKeyUpFlags(int keyCode, int flags) {
      try {
         switch(keyCode) {
         case 81:
            this.ctrlDown = false;
            return false;
         // Code 82 clears shiftDown and then falls through into default. Both paths end in the
         // same false return.
         case 82:
            this.shiftDown = false;
         default:
            return false;
         }
      } catch (RuntimeException ex) {
         throw ExceptionHelper.wrapError(ex, new StringBuilder().append("fu.ae(").append(')').toString());
      }
   }

   /**
    * The tagged form of offerChar. A rank of 1148 or more throws IllegalStateException at each
    * checkpoint reached, so only ranks up to 1147 behave like offerChar. For example, rank 1147
    * with no target returns false, while rank 1148 throws.
    */
   @Override
   public boolean offerCharChecked(char ch, short rank) {
      try {
         if(null == this.target) {
            if(rank >= 1148) {
               throw new IllegalStateException();
            }
            return false;
         }

         // Characters CharsetFilter rejects are dropped before any editor or widget is consulted.
         if(!CharsetFilter.accepts(ch, 662554966)) {
            return false;
         }

         // The editor must be present and active before the widget is asked. An inactive editor
         // leaves the character unhandled.
         TextEditor editor = ComponentHolder.getEditor(this.target, -1846945402);
         if(editor != null) {
            if(editor.isActive(-1734230855)) {
               InputWidget widget = this.target.getWidget(-880640763);
               if(widget == null) {
                  if(rank >= 1148) {
                     throw new IllegalStateException();
                  }

                  return false;
               }

               // The widget decides whether the character is inserted. The insertion happens
               // before widget.onChar, so the widget sees the editor with the character already
               // typed.
               if(widget.acceptsChar(ch, 1237386574)) {
                  if(rank >= 1148) {
                     throw new IllegalStateException();
                  }

                  editor.typeCharChecked(ch, -1901330082);
               }

               // The result comes from widget.onChar whether or not the character was inserted.
               return widget.onChar(ch, -2050140537);
            }

            // Reached when an editor exists but is inactive. A low rank falls through to return
            // false.
            if(rank >= 1148) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ExceptionHelper.wrapError(ex, new StringBuilder().append("fu.ah(").append(')').toString());
      }
   }

   /**
    * The character pipeline runs as follows: a target is required, then CharsetFilter.accepts,
    * then an active editor, then a non-null widget. If widget.acceptsChar agrees, the character is
    * typed into the editor, and widget.onChar supplies the return value. For example, with no
    * target the method returns false at once, and with an inactive editor it returns false without
    * asking the widget.
    */
   @Override
   public boolean offerChar(char ch) {
      if(null == this.target) {
         return false;
      } else if(!CharsetFilter.accepts(ch, 662554966)) {
         return false;
      } else {
         TextEditor editor = ComponentHolder.getEditor(this.target, -1581555677);
         if(editor != null && editor.isActive(-1716966341)) {
            InputWidget widget = this.target.getWidget(-1127869004);
            if(widget == null) {
               return false;
            }

            if(widget.acceptsChar(ch, 1237386574)) {
               editor.typeCharChecked(ch, -1863847196);
            }

            return widget.onChar(ch, -2050140537);
         } else {
            return false;
         }
      }
   }

   /**
    * The untagged form of setTarget: it releases a different previous target, stores newTarget,
    * queues the slot's focusAction if its editor was not yet focused, and then focuses that
    * editor. A null argument releases the current target instead.
    */
   public void replaceTarget(ComponentHolder newTarget) {
      if(newTarget != null) {
         if(newTarget != this.target) {
            releaseTarget(this, -1519707878);
            this.target = newTarget;
         }

         // This runs for the same target too, so repeated calls re-focus the editor. A focusAction
         // is queued again only if the editor reads as unfocused.
         ComponentSlot slot = newTarget.getSlot((byte) -80);
         if(null != slot) {
            if(!TextEditor.isFocusedStatic(slot.editor, (byte) 112) && slot.focusAction != null) {
               Entity3 entity = Vector3.wrap(newTarget, -1192019641).withArgument(slot.focusAction, 2065537764).build(961550513);
               client.entityQueue.addEntity(entity, -451393056);
            }

            slot.editor.setFocused(true, 307152082);
         }
      } else {
         releaseTarget(this, -438203150);
      }
   }

   public ComponentHolder getCurrentTarget() {
      return this.target;
   }

   /**
    * Handles a key-down for the target's widget. It returns false when there is no target or no
    * widget. Otherwise the widget's onKey result is returned after any modifier or shortcut
    * handling.
    */
   @Override
   public boolean onKeyPressed(int keyCode) {
      if(null == this.target) {
         return false;
      } else {
         InputWidget widget = this.target.getWidget(-471988559);
         if(null == widget) {
            return false;
         } else {
            // Modifier flags and shortcuts are applied only when the widget accepts the key. The
            // widget still receives onKey for keys it does not accept.
            if(InputWidget.acceptsKey(widget, keyCode, 860199001)) {
               switch(keyCode) {
               case 81:
                  this.ctrlDown = true;
                  break;
               case 82:
                  this.shiftDown = true;
                  break;
               default:
                  // Passes -1056040297, the only tag handleKeyCodeStatic lets through. Any other
                  // value would throw IllegalStateException as soon as a target with an editor is
                  // reached.
                  handleKeyCodeStatic(this, keyCode, -1056040297);
               }
            }

            // Shortcuts run before the widget sees the key. For code 13, the target is released
            // before onKey is called on the widget fetched earlier.
            return widget.onKey(keyCode, -868160242);
         }
      }
   }

   public ComponentHolder getActiveTarget() {
      return this.target;
   }

   public ComponentHolder getTargetRef() {
      return this.target;
   }

   /**
    * The same untagged release as clearTarget: capture slot and holder, null the field, queue the
    * focusAction if the editor was focused, then unfocus the editor.
    */
   public void dropTarget() {
      if(null == this.target) {
         return;
      }

      ComponentSlot slot = this.target.getSlot((byte) -110);
      ComponentHolder current = this.target;
      this.target = null;
      if(slot == null) {
         return;
      }

      if(TextEditor.isFocusedStatic(slot.editor, (byte) 123) && slot.focusAction != null) {
         Entity3 entity = Vector3.wrap(current, -1192019641).withArgument(slot.focusAction, 1777861026).build(1122132537);
         client.entityQueue.addEntity(entity, -451393056);
      }

      slot.editor.setFocused(false, -1091160815);
   }

   /**
    * Both modifier flags start cleared, so a fresh handler treats every shortcut as unmodified
    * until a key-down for 81 or 82 arrives.
    */
   public InputHandler() {
      this.shiftDown = false;
      this.ctrlDown = false;
   }

   /**
    * Untagged key-up: code 81 clears ctrlDown, and code 82 clears shiftDown before falling into
    * default. Every key returns false.
    */
   @Override
   public boolean onKeyUp(int keyCode) {
      switch(keyCode) {
      case 81:
         this.ctrlDown = false;
         return false;
      case 82:
         this.shiftDown = false;
      default:
         return false;
      }
   }

   /**
    * Same behaviour as onKeyUp; the key-up is never reported as consumed.
    */
   @Override
   public boolean onKeyUpAlt(int keyCode) {
      switch(keyCode) {
      case 81:
         this.ctrlDown = false;
         return false;
      case 82:
         this.shiftDown = false;
      default:
         return false;
      }
   }

   /**
    * Same character pipeline as offerChar: filter, active editor, widget, optional insertion, then
    * widget.onChar.
    */
   @Override
   public boolean forwardCharFirst(char ch) {
      if(null == this.target) {
         return false;
      } else if(!CharsetFilter.accepts(ch, 662554966)) {
         return false;
      } else {
         TextEditor editor = ComponentHolder.getEditor(this.target, -608550615);
         if(editor != null && editor.isActive(-1579424386)) {
            InputWidget widget = this.target.getWidget(-366938840);
            if(widget == null) {
               return false;
            }

            if(widget.acceptsChar(ch, 1237386574)) {
               editor.typeCharChecked(ch, -2127150101);
            }

            return widget.onChar(ch, -2050140537);
         } else {
            return false;
         }
      }
   }

   /**
    * Runs an editing shortcut on the target's active editor and returns true when the key code is
    * one of the handled cases. It returns false with no target, no editor, an inactive editor or
    * an unlisted code. Handled cases return true even when their modifier condition fails and
    * nothing is done, so the key still counts as taken.
    */
   boolean handleKeyCode(int keyCode) {
      if(null == this.target) {
         return false;
      } else {
         TextEditor editor = ComponentHolder.getEditor(this.target, -1857169845);
         if(null != editor && editor.isActive(-2031924900)) {
            switch(keyCode) {
            // Code 13 releases the target and returns true, which also queues the slot's
            // focusAction if its editor was focused.
            case 13:
               releaseTarget(this, -1593103102);
               return true;
            default:
               return false;
            case 48:
               if(this.shiftDown) {
                  editor.selectAll((byte) 36);
               }

               return true;
            // The clipboard shortcuts, codes 48 through 67, act only while shiftDown is set. They
            // use the clipboard from ClipboardUtil.getClipboard.
            case 65:
               if(this.shiftDown) {
                  editor.cut(ClipboardUtil.getClipboard((short) 1536), 596367741);
               }

               return true;
            case 66:
               if(this.shiftDown) {
                  editor.copySelection(ClipboardUtil.getClipboard((short) 1536), 187115210);
               }

               return true;
            case 67:
               if(this.shiftDown) {
                  editor.paste(ClipboardUtil.getClipboard((short) 1536), (byte) -53);
               }

               return true;
            // Code 84 resolves in order. An enter mode of 0 always inserts a char 10 (a line
            // feed). Otherwise, ctrlDown together with an editor that accepts newlines inserts
            // one. Anything else submits.
            case 84:
               if(editor.getEnterMode(201715677) == 0) {
                  editor.typeCharChecked(10, -2006800602);
               } else if(this.ctrlDown && TextEditor.acceptsNewline(editor, (byte) 3)) {
                  editor.typeCharChecked(10, -2147049126);
               } else {
                  // Submitting builds an Entity3 from the target and its slot's submitAction,
                  // queues it, and then releases the target. The release comes last because it
                  // nulls the field this line reads.
                  ComponentSlot slot = this.target.getSlot((byte) -77);
                  Entity3 entity = Vector3.wrap(this.target, -1192019641).withArgument(slot.submitAction, 1834814694).build(-1020438527);
                  client.entityQueue.addEntity(entity, -451393056);
                  releaseTarget(this, -280162806);
               }

               return true;
            // Codes 85 and 101 delete backward and forward; shiftDown switches each to its
            // word-wide variant.
            case 85:
               if(this.shiftDown) {
                  editor.deleteWordBackward(-938226791);
               } else {
                  TextEditor.deleteBackward(editor, (byte) -38);
               }

               return true;
            // For the movement keys, shiftDown chooses between two methods, and ctrlDown is passed
            // through as the boolean argument. For example, code 96 with shift held calls
            // moveWordLeft(editor, ctrlDown), and without shift it calls moveLeft(ctrlDown).
            case 96:
               if(this.shiftDown) {
                  TextEditor.moveWordLeft(editor, this.ctrlDown, -1285887263);
               } else {
                  editor.moveLeft(this.ctrlDown, -819520715);
               }

               return true;
            case 97:
               if(this.shiftDown) {
                  TextEditor.moveWordRight(editor, this.ctrlDown, -642656167);
               } else {
                  editor.moveRight(this.ctrlDown, (short) 249);
               }

               return true;
            // With shiftDown, codes 98 and 99 jump to top or bottom; otherwise they move up or
            // down with ctrlDown passed along.
            case 98:
               if(this.shiftDown) {
                  editor.moveToTop(-1491707083);
               } else {
                  editor.moveUp(this.ctrlDown, (byte) 36);
               }

               return true;
            case 99:
               if(this.shiftDown) {
                  TextEditor.moveToBottom(editor, (byte) 113);
               } else {
                  TextEditor.moveDown(editor, this.ctrlDown, -214583844);
               }

               return true;
            case 101:
               if(this.shiftDown) {
                  editor.deleteWordForward(-663005552);
               } else {
                  editor.deleteForward((byte) 107);
               }

               return true;
            // With shiftDown, codes 102 and 103 go to text start or end; otherwise they go to line
            // start or end.
            case 102:
               if(this.shiftDown) {
                  editor.moveToTextStart(this.ctrlDown, -1910947423);
               } else {
                  TextEditor.moveToLineStart(editor, this.ctrlDown, 1674238720);
               }

               return true;
            case 103:
               if(this.shiftDown) {
                  TextEditor.moveToTextEnd(editor, this.ctrlDown, 144200783);
               } else {
                  editor.moveToLineEnd(this.ctrlDown, 1681862821);
               }

               return true;
            // With shiftDown, codes 104 and 105 call the scrollPage methods; otherwise they call
            // pageUp or pageDown, each taking ctrlDown.
            case 104:
               if(this.shiftDown) {
                  editor.scrollPageUp(this.ctrlDown, -1215824910);
               } else {
                  editor.pageUp(this.ctrlDown, 600257999);
               }

               return true;
            case 105:
               if(this.shiftDown) {
                  editor.scrollPageDown(this.ctrlDown, (byte) 92);
               } else {
                  editor.pageDown(this.ctrlDown, -1125012098);
               }

               return true;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Same character pipeline as offerChar, returning false at the first failed check and
    * widget.onChar's result otherwise.
    */
   @Override
   public boolean forwardCharSecond(char ch) {
      if(null == this.target) {
         return false;
      } else if(!CharsetFilter.accepts(ch, 662554966)) {
         return false;
      } else {
         TextEditor editor = ComponentHolder.getEditor(this.target, -1965066647);
         if(editor != null && editor.isActive(-1806753111)) {
            InputWidget widget = this.target.getWidget(-1276289611);
            if(widget == null) {
               return false;
            }

            if(widget.acceptsChar(ch, 1237386574)) {
               editor.typeCharChecked(ch, -1969297977);
            }

            return widget.onChar(ch, -2050140537);
         } else {
            return false;
         }
      }
   }

   /**
    * Same character pipeline as offerChar. Insertion depends on widget.acceptsChar, and the return
    * value comes from widget.onChar.
    */
   @Override
   public boolean forwardCharThird(char ch) {
      if(null == this.target) {
         return false;
      } else if(!CharsetFilter.accepts(ch, 662554966)) {
         return false;
      } else {
         TextEditor editor = ComponentHolder.getEditor(this.target, -1131305452);
         if(editor != null && editor.isActive(-1573300320)) {
            InputWidget widget = this.target.getWidget(-1540174045);
            if(widget == null) {
               return false;
            }

            if(widget.acceptsChar(ch, 1237386574)) {
               editor.typeCharChecked(ch, -1872144663);
            }

            return widget.onChar(ch, -2050140537);
         } else {
            return false;
         }
      }
   }

   /**
    * Same character pipeline as offerChar, with the same order of checks and the same return
    * rules.
    */
   @Override
   public boolean forwardCharFourth(char ch) {
      if(null == this.target) {
         return false;
      } else if(!CharsetFilter.accepts(ch, 662554966)) {
         return false;
      } else {
         TextEditor editor = ComponentHolder.getEditor(this.target, -1002976713);
         if(editor != null && editor.isActive(-1751187350)) {
            InputWidget widget = this.target.getWidget(-328223950);
            if(widget == null) {
               return false;
            }

            if(widget.acceptsChar(ch, 1237386574)) {
               editor.typeCharChecked(ch, -1897915995);
            }

            return widget.onChar(ch, -2050140537);
         } else {
            return false;
         }
      }
   }

   /**
    * Ignores the flag and never consumes the event.
    */
   @Override
   public boolean onWindowFocus(boolean focus) {
      return false;
   }

   /**
    * Ignores the flag and never consumes the event.
    */
   @Override
   public boolean onWindowBlur(boolean focus) {
      return false;
   }

   /**
    * The tagged form of onKeyPressed. Any tag of 1509682725 or less throws IllegalStateException
    * at the first checkpoint reached. A missing target or widget is such a checkpoint, and so is a
    * key the widget accepts. For example, tag 1509682726 behaves like onKeyPressed, while tag
    * 1509682725 throws as soon as one of those points is hit.
    */
   @Override
   public boolean onKeyDownChecked(int keyCode, int tag) {
      try {
         if(null == this.target) {
            if(tag <= 1509682725) {
               throw new IllegalStateException();
            }
            return false;
         }

         InputWidget widget = this.target.getWidget(2104338765);
         if(null == widget) {
            if(tag <= 1509682725) {
               throw new IllegalStateException();
            }
            return false;
         }

         // A tag of 1509682725 or less that gets this far returns normally only when the widget
         // rejects the key, because then the check is skipped.
         if(InputWidget.acceptsKey(widget, keyCode, 860199001)) {
            if(tag <= 1509682725) {
               throw new IllegalStateException();
            }

            switch(keyCode) {
            case 81:
               this.ctrlDown = true;
               break;
            case 82:
               this.shiftDown = true;
               break;
            default:
               // The shortcut handler receives the one tag it accepts, so the tag check inside it
               // passes.
               handleKeyCodeStatic(this, keyCode, -1056040297);
            }
         }

         return widget.onKey(keyCode, -868160242);
      } catch (RuntimeException ex) {
         throw ExceptionHelper.wrapError(ex, new StringBuilder().append("fu.av(").append(')').toString());
      }
   }

   /**
    * The static, tagged counterpart of handleKeyCode with the same key mapping. Only tag
    * -1056040297 works. With any other tag, a null target or a present editor throws
    * IllegalStateException, which is then wrapped. Only a target without an editor still returns
    * false.
    */
   public static boolean handleKeyCodeStatic(InputHandler handler, int keyCode, int tag) {
      if(handler == null) {
         handler.handleKeyCodeChecked(keyCode, keyCode);
      }

      try {
         // The tag is checked even on the no-target path, so a wrong tag fails here instead of
         // returning false.
         if(null == handler.target) {
            if(tag != -1056040297) {
               throw new IllegalStateException();
            }
            return false;
         }

         TextEditor editor = ComponentHolder.getEditor(handler.target, -2036298342);
         // A non-null editor triggers the tag check before the editor's active state is looked at.
         if(null != editor) {
            if(tag != -1056040297) {
               throw new IllegalStateException();
            }

            if(editor.isActive(-2087528058)) {
               switch(keyCode) {
               case 13:
                  releaseTarget(handler, -2079231628);
                  return true;
               default:
                  return false;
               case 48:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.selectAll((byte) 17);
                  }

                  return true;
               case 65:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.cut(ClipboardUtil.getClipboard((short) 1536), 1125724846);
                  }

                  return true;
               case 66:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.copySelection(ClipboardUtil.getClipboard((short) 1536), 187115210);
                  }

                  return true;
               case 67:
                  if(handler.shiftDown) {
                     editor.paste(ClipboardUtil.getClipboard((short) 1536), (byte) -3);
                  }

                  return true;
               // Code 84 follows the same order as in handleKeyCode: enter mode 0 inserts a char
               // 10. Otherwise, ctrlDown with an editor that accepts newlines inserts one and
               // returns at once. Anything else falls through to submit.
               case 84:
                  if(editor.getEnterMode(505111242) == 0) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.typeCharChecked(10, -2108954523);
                  } else {
                     if(handler.ctrlDown) {
                        if(tag != -1056040297) {
                           throw new IllegalStateException();
                        }

                        if(TextEditor.acceptsNewline(editor, (byte) 3)) {
                           if(tag != -1056040297) {
                              throw new IllegalStateException();
                           }

                           editor.typeCharChecked(10, -1931464981);
                           return true;
                        }
                     }

                     // Submit queues an Entity3 built from the target with its slot's
                     // submitAction, then releases the target, which may also queue the slot's
                     // focusAction.
                     ComponentSlot slot = handler.target.getSlot((byte) -8);
                     Entity3 entity = Vector3.wrap(handler.target, -1192019641).withArgument(slot.submitAction, 2039739737).build(-1895834598);
                     client.entityQueue.addEntity(entity, -451393056);
                     releaseTarget(handler, -496927382);
                  }

                  return true;
               case 85:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.deleteWordBackward(-938226791);
                  } else {
                     TextEditor.deleteBackward(editor, (byte) -64);
                  }

                  return true;
               case 96:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     TextEditor.moveWordLeft(editor, handler.ctrlDown, -530323749);
                  } else {
                     editor.moveLeft(handler.ctrlDown, 59455936);
                  }

                  return true;
               case 97:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     TextEditor.moveWordRight(editor, handler.ctrlDown, -642656167);
                  } else {
                     editor.moveRight(handler.ctrlDown, (short) 249);
                  }

                  return true;
               case 98:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.moveToTop(-1491707083);
                  } else {
                     editor.moveUp(handler.ctrlDown, (byte) 69);
                  }

                  return true;
               case 99:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     TextEditor.moveToBottom(editor, (byte) 126);
                  } else {
                     TextEditor.moveDown(editor, handler.ctrlDown, -1972915256);
                  }

                  return true;
               case 101:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.deleteWordForward(-409119003);
                  } else {
                     editor.deleteForward((byte) 43);
                  }

                  return true;
               case 102:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.moveToTextStart(handler.ctrlDown, -1929936476);
                  } else {
                     TextEditor.moveToLineStart(editor, handler.ctrlDown, 734133874);
                  }

                  return true;
               case 103:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     TextEditor.moveToTextEnd(editor, handler.ctrlDown, 144200783);
                  } else {
                     editor.moveToLineEnd(handler.ctrlDown, 1564464331);
                  }

                  return true;
               case 104:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.scrollPageUp(handler.ctrlDown, -1215824910);
                  } else {
                     editor.pageUp(handler.ctrlDown, -409653296);
                  }

                  return true;
               case 105:
                  if(handler.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.scrollPageDown(handler.ctrlDown, (byte) 92);
                  } else {
                     editor.pageDown(handler.ctrlDown, -969599876);
                  }

                  return true;
               }
            }

            // Reached for an inactive editor. The tag is checked once more before false is
            // returned.
            if(tag != -1056040297) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ExceptionHelper.wrapError(ex, new StringBuilder().append("fu.ay(").append(')').toString());
      }
   }

   /**
    * Untagged static release of handler's target, in the same order as clearTarget: capture slot
    * and holder, null the field, queue the focusAction if the editor was focused, unfocus the
    * editor.
    */
   public static void releaseActiveTarget(InputHandler handler) {
      if(null == handler.target) {
         return;
      }

      ComponentSlot slot = handler.target.getSlot((byte) -72);
      ComponentHolder current = handler.target;
      handler.target = null;
      if(slot == null) {
         return;
      }

      if(TextEditor.isFocusedStatic(slot.editor, (byte) 54) && slot.focusAction != null) {
         Entity3 entity = Vector3.wrap(current, -1192019641).withArgument(slot.focusAction, 1530044253).build(333741254);
         client.entityQueue.addEntity(entity, -451393056);
      }

      slot.editor.setFocused(false, -1599556542);
   }

   /**
    * Static form of replaceTarget for the given handler. A different non-null newTarget releases
    * the old target first and is then stored. Its editor gets a focusAction queued if it was
    * unfocused, and is then focused. A null newTarget releases the current target.
    */
   public static void setTargetStatic(InputHandler handler, ComponentHolder newTarget) {
      if(handler == null) {
         handler.getCurrentTarget();
      }

      // The reference comparison means passing the holder that is already targeted skips the
      // release, so its editor is not unfocused in between.
      if(newTarget != null) {
         if(newTarget != handler.target) {
            releaseTarget(handler, -2145617816);
            handler.target = newTarget;
         }

         ComponentSlot slot = newTarget.getSlot((byte) -96);
         if(null != slot) {
            if(!TextEditor.isFocusedStatic(slot.editor, (byte) 56) && slot.focusAction != null) {
               Entity3 entity = Vector3.wrap(newTarget, -1192019641).withArgument(slot.focusAction, 1471186328).build(1681965706);
               client.entityQueue.addEntity(entity, -451393056);
            }

            slot.editor.setFocused(true, 61776209);
         }
      } else {
         releaseTarget(handler, -2112397947);
      }
   }

   /**
    * Untagged shortcut handler whose key-to-action mapping matches handleKeyCode case by case. It
    * returns true for every listed code, even when the modifier condition fails, and false
    * otherwise.
    */
   boolean handleKeyCodeAlt(int keyCode) {
      if(null == this.target) {
         return false;
      } else {
         TextEditor editor = ComponentHolder.getEditor(this.target, -1636292002);
         if(null != editor && editor.isActive(-2146049921)) {
            switch(keyCode) {
            case 13:
               releaseTarget(this, -1465231534);
               return true;
            default:
               return false;
            case 48:
               if(this.shiftDown) {
                  editor.selectAll((byte) 90);
               }

               return true;
            case 65:
               if(this.shiftDown) {
                  editor.cut(ClipboardUtil.getClipboard((short) 1536), 1737163557);
               }

               return true;
            case 66:
               if(this.shiftDown) {
                  editor.copySelection(ClipboardUtil.getClipboard((short) 1536), 187115210);
               }

               return true;
            case 67:
               if(this.shiftDown) {
                  editor.paste(ClipboardUtil.getClipboard((short) 1536), (byte) 17);
               }

               return true;
            // Enter mode 0 always inserts a char 10. With another mode, ctrlDown and
            // acceptsNewline insert one, and anything else submits and releases the target.
            case 84:
               if(editor.getEnterMode(8731841) == 0) {
                  editor.typeCharChecked(10, -2125378103);
               } else if(this.ctrlDown && TextEditor.acceptsNewline(editor, (byte) 3)) {
                  editor.typeCharChecked(10, -1903519439);
               } else {
                  ComponentSlot slot = this.target.getSlot((byte) -67);
                  Entity3 entity = Vector3.wrap(this.target, -1192019641).withArgument(slot.submitAction, 1450601038).build(-1118365983);
                  client.entityQueue.addEntity(entity, -451393056);
                  releaseTarget(this, 128238515);
               }

               return true;
            case 85:
               if(this.shiftDown) {
                  editor.deleteWordBackward(-938226791);
               } else {
                  TextEditor.deleteBackward(editor, (byte) -11);
               }

               return true;
            case 96:
               if(this.shiftDown) {
                  TextEditor.moveWordLeft(editor, this.ctrlDown, 291292125);
               } else {
                  editor.moveLeft(this.ctrlDown, 1125277383);
               }

               return true;
            case 97:
               if(this.shiftDown) {
                  TextEditor.moveWordRight(editor, this.ctrlDown, -642656167);
               } else {
                  editor.moveRight(this.ctrlDown, (short) 249);
               }

               return true;
            case 98:
               if(this.shiftDown) {
                  editor.moveToTop(-1491707083);
               } else {
                  editor.moveUp(this.ctrlDown, (byte) 30);
               }

               return true;
            case 99:
               if(this.shiftDown) {
                  TextEditor.moveToBottom(editor, (byte) 65);
               } else {
                  TextEditor.moveDown(editor, this.ctrlDown, -216958939);
               }

               return true;
            case 101:
               if(this.shiftDown) {
                  editor.deleteWordForward(778132311);
               } else {
                  editor.deleteForward((byte) 100);
               }

               return true;
            case 102:
               if(this.shiftDown) {
                  editor.moveToTextStart(this.ctrlDown, -1885493019);
               } else {
                  TextEditor.moveToLineStart(editor, this.ctrlDown, 220022225);
               }

               return true;
            case 103:
               if(this.shiftDown) {
                  TextEditor.moveToTextEnd(editor, this.ctrlDown, 144200783);
               } else {
                  editor.moveToLineEnd(this.ctrlDown, 1356429453);
               }

               return true;
            case 104:
               if(this.shiftDown) {
                  editor.scrollPageUp(this.ctrlDown, -1215824910);
               } else {
                  editor.pageUp(this.ctrlDown, -206949414);
               }

               return true;
            case 105:
               if(this.shiftDown) {
                  editor.scrollPageDown(this.ctrlDown, (byte) 92);
               } else {
                  editor.pageDown(this.ctrlDown, -426240879);
               }

               return true;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Instance release with the same tag threshold as releaseTarget. Tags below 212119776 run the
    * full release, while higher tags throw once a focused editor is found. The action taken from
    * the slot here is submitAction, which is queued only when the editor was focused.
    */
   public void releaseFromInstance(int tag) {
      try {
         if(null == this.target) {
            return;
         }

         ComponentSlot slot = this.target.getSlot((byte) -82);
         ComponentHolder current = this.target;
         // The field is cleared before the focus check, so even a throwing call leaves the handler
         // without a target.
         this.target = null;
         if(slot == null) {
            if(tag >= 212119776) {
               return;
            }
            return;
         }

         if(TextEditor.isFocusedStatic(slot.editor, (byte) 11)) {
            if(tag >= 212119776) {
               throw new IllegalStateException();
            }

            if(slot.submitAction != null) {
               if(tag >= 212119776) {
                  return;
               }

               Entity3 entity = Vector3.wrap(current, -1192019641).withArgument(slot.submitAction, 1393114814).build(-1014325858);
               client.entityQueue.addEntity(entity, -451393056);
            }
         }

         // The editor is unfocused last, after any Entity3 has been queued.
         slot.editor.setFocused(false, -742076002);
      } catch (RuntimeException ex) {
         throw ExceptionHelper.wrapError(ex, new StringBuilder().append("fu.az(").append(')').toString());
      }
   }

   /**
    * Tagged instance shortcut handler whose tag rule matches handleKeyCodeStatic: only -1056040297
    * passes the checks. Handled codes return true, and code 13 releases the target. An inactive
    * editor or unlisted code returns false after a final tag check.
    */
   boolean handleKeyCodeChecked(int keyCode, int tag) {
      try {
         if(null == this.target) {
            if(tag != -1056040297) {
               throw new IllegalStateException();
            }
            return false;
         }

         TextEditor editor = ComponentHolder.getEditor(this.target, -2036298342);
         if(null != editor) {
            if(tag != -1056040297) {
               throw new IllegalStateException();
            }

            if(editor.isActive(-2087528058)) {
               switch(keyCode) {
               case 13:
                  releaseTarget(this, -2079231628);
                  return true;
               default:
                  return false;
               case 48:
                  if(this.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.deleteForward((byte) 17);
                  }

                  return true;
               case 65:
                  // In this handler, the cut, copy and paste codes are gated on ctrlDown rather
                  // than shiftDown.
                  if(this.ctrlDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.cut(ClipboardUtil.getClipboard((short) 1536), 1125724846);
                  }

                  return true;
               case 66:
                  if(this.ctrlDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.copySelection(ClipboardUtil.getClipboard((short) 1536), 187115210);
                  }

                  return true;
               case 67:
                  if(this.ctrlDown) {
                     editor.paste(ClipboardUtil.getClipboard((short) 1536), (byte) -3);
                  }

                  return true;
               case 84:
                  if(editor.getEnterMode(505111242) == 0) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.typeCharChecked(10, -2108954523);
                  } else {
                     if(this.ctrlDown) {
                        if(tag != -1056040297) {
                           throw new IllegalStateException();
                        }

                        if(TextEditor.acceptsNewline(editor, (byte) 3)) {
                           if(tag != -1056040297) {
                              throw new IllegalStateException();
                           }

                           editor.typeCharChecked(10, -1931464981);
                           return true;
                        }
                     }

                     ComponentSlot slot = this.target.getSlot((byte) -8);
                     Entity3 entity = Vector3.wrap(this.target, -1192019641).withArgument(slot.focusAction, 2039739737).build(-1895834598);
                     client.entityQueue.addEntity(entity, -451393056);
                     releaseTarget(this, -496927382);
                  }

                  return true;
               case 85:
                  if(this.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.deleteWordBackward(-938226791);
                  } else {
                     TextEditor.deleteBackward(editor, (byte) -64);
                  }

                  return true;
               case 96:
                  if(this.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     TextEditor.moveWordLeft(editor, this.ctrlDown, -530323749);
                  } else {
                     editor.moveToLineEnd(this.ctrlDown, 59455936);
                  }

                  return true;
               case 97:
                  if(this.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     TextEditor.moveWordRight(editor, this.ctrlDown, -642656167);
                  } else {
                     editor.moveRight(this.ctrlDown, (short) 249);
                  }

                  return true;
               case 98:
                  if(this.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.moveToTop(-1491707083);
                  } else {
                     editor.scrollPageDown(this.shiftDown, (byte) 69);
                  }

                  return true;
               case 99:
                  if(this.ctrlDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     TextEditor.moveToBottom(editor, (byte) 126);
                  } else {
                     TextEditor.moveDown(editor, this.shiftDown, -1972915256);
                  }

                  return true;
               case 101:
                  if(this.shiftDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.moveToTop(-409119003);
                  } else {
                     editor.selectAll((byte) 43);
                  }

                  return true;
               case 102:
                  if(this.ctrlDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.moveToTextStart(this.shiftDown, -1929936476);
                  } else {
                     TextEditor.moveToLineStart(editor, this.shiftDown, 734133874);
                  }

                  return true;
               case 103:
                  if(this.ctrlDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     TextEditor.moveToTextEnd(editor, this.shiftDown, 144200783);
                  } else {
                     editor.pageDown(this.shiftDown, 1564464331);
                  }

                  return true;
               case 104:
                  if(this.ctrlDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.pageDown(this.shiftDown, -1215824910);
                  } else {
                     editor.pageUp(this.ctrlDown, -409653296);
                  }

                  return true;
               case 105:
                  if(this.ctrlDown) {
                     if(tag != -1056040297) {
                        throw new IllegalStateException();
                     }

                     editor.moveUp(this.ctrlDown, (byte) 92);
                  } else {
                     editor.moveToTextStart(this.shiftDown, -969599876);
                  }

                  return true;
               }
            }

            // The last tag check runs when the editor is present but inactive, so a wrong tag
            // throws here as well.
            if(tag != -1056040297) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ExceptionHelper.wrapError(ex, new StringBuilder().append("fu.ay(").append(')').toString());
      }
   }
}
