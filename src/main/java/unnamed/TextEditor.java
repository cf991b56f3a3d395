/*
 * Implements a text-entry control: a caret and selection over a primary Buffer3, a scrolled view
 * of fixed size, pointer and keyboard editing, clipboard transfer and per-mode character
 * filtering, plus a second Buffer3, hintBuffer, that setText fills and that shares the graphics
 * and buffer character cap. Most edits follow one path: deleteSelection removes any highlighted
 * text, the buffer is changed, setSelection moves the caret, clampScrollPosition trims the text to
 * the editor's character and line limits, and notifyListener tells the change listener. While the
 * editor is inactive, setSelection and setViewOffset only store raw values; attachBuffer marks it
 * active and re-applies the stored scroll and selection so they are clamped against the attached
 * text. The selection is an anchor index in caretCol and a caret index in caretRow, and the view
 * offset is scrollX and scrollY in content coordinates. Selection changes go to listener and text
 * changes go to changeListener.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Editing state for one control. Each scaled int field is read with one constant and written with
 * another, and the pairs must not be mixed: caretRow is read as 640340333 * caretRow and written
 * as -1815289755 * index, caretCol uses -2043137107 and -1363957723. Runtime failures inside the
 * checked methods are rethrown as whatever ExceptionHelper.wrapError builds from them, tagged with
 * a short method label.
 */
public class TextEditor {

	// the int fields hold their values scaled by fixed multipliers

	int inputMode;

	static final int FLAG_NONE = 0;
	static final int FLAG_TWO = 2;
	static final int FLAG_FOUR = 4;

	/**
	 * Index where the current pointer selection began, read with 729035921 and written with
	 * -228717455. Shift-clicks and drags extend from here, and a new click counts as a repeat only
	 * when it lands on this same index.
	 */
	int anchorIndex;

	static final int DEFAULT_WIDTH = 30;

	/**
	 * The edited text; caret, selection, limits, scrolling and the clipboard all work on this
	 * buffer.
	 */
	Buffer3 buffer = new Buffer3();

	static final int DEFAULT_HEIGHT = 25;

	/**
	 * Character limit for the edited text, read with -445684315 and written with -787940819;
	 * clampScrollPosition deletes every character at or past this index.
	 */
	int selectStart;

	public static final int STATE_INIT = 0;

	/**
	 * Keyboard focus; the focus setters AND the request with editable, so a read-only editor
	 * refuses focus.
	 */
	boolean focused;
	boolean editable;
	/**
	 * View width, read with -571991895 and written with 799673241; it bounds horizontal scrolling
	 * and places the caret box in ensureCaretVisible.
	 */
	int viewX;
	/**
	 * Becomes true once the buffers are attached to graphics. While false, setSelection and
	 * setViewOffset store values without clamping and clampScrollPosition trims nothing.
	 */
	boolean active;
	int markerRow;
	/**
	 * View height, read with 197343217 and written with -2055284463; linesPerPage divides it by
	 * the line height.
	 */
	int viewY;
	/**
	 * Drag granularity, read with -1937188379: 0 extends by character, 1 by whole words around the
	 * anchor, 2 by whole lines.
	 */
	int dragMode;
	/**
	 * Caret index, the moving end of the selection, read with 640340333 and written with
	 * -1815289755.
	 */
	int caretRow;
	/**
	 * Selection anchor index, read with -2043137107 and written with -1363957723; equal to the
	 * caret when nothing is selected.
	 */
	int caretCol;
	/**
	 * Notified through onIndexChanged whenever setSelection changes the anchor or the caret.
	 */
	TileListener listener;
	/**
	 * Countdown, read with 238565229, that keeps the last click open for a double or triple click;
	 * a plain click sets it and advanceBlink lowers it while it is positive.
	 */
	int clickCount;
	/**
	 * Read with 52796115 and passed unchanged as the extra argument of every Buffer3 insertion.
	 */
	int lastSelect;
	/**
	 * Caret blink phase, read with -133057269 and counting 0 to 59; setSelection resets it to 0
	 * when the caret moves, so the caret shows straight away.
	 */
	int blinkTicks;
	/**
	 * Vertical view offset in content coordinates, read with 2139851407 and written with
	 * -1434954641; scrollX is the horizontal one, read with 923206363 and written with 241117523.
	 */
	int scrollY;

	static final int SECONDS_PER_MINUTE = 60;

	int scrollX;

	static final int STATE_ONE = 1;

	/**
	 * Notified through onIndexChanged whenever the text content changes.
	 */
	TileListener changeListener;
	/**
	 * Second buffer; it gets the same graphics on attach and the same character cap from
	 * setMaxChars, and setText replaces its text.
	 */
	Buffer3 hintBuffer = new Buffer3();
	static int sharedCounter;

	/**
	 * With a selection only the selection is deleted. Otherwise the text from the caret to the end
	 * of its word goes: caret 1 in "foo bar" has word bounds (0, 3), so "oo" is removed and "f
	 * bar" is left. A caret sitting on a separator has word end equal to the caret, so nothing is
	 * deleted, and nothing happens at the end of the text.
	 */
	public static void deleteWordForwardStatic(TextEditor editor) {
		if (editor == null) {
			editor.isFocusedState();
		}
		if (!deleteSelection(editor, (short) -4015)
				&& 640340333 * editor.caretRow < editor.buffer.length(422490976)) {
			Point bounds = findWordBoundsStatic(editor, 640340333 * editor.caretRow, (byte) 0);
			int caret = editor.buffer.deleteRange(640340333 * editor.caretRow, (Integer) bounds.second, -647419266);
			editor.notifyListener(1410955565);
			setSelection(editor, caret, caret, (byte) -116);
		}
	}

	/**
	 * Moves the caret to the bottom edge of the view at the caret's own x: the x is the extent of
	 * the text before the caret, the y is scrollY plus the view height, and indexAt turns that
	 * point into an index.
	 */
	public void pageDown(boolean selecting) {
		Point position = TextRange.positionOf(Buffer3.range(buffer, 0, 640340333 * caretRow, -1666354601), -633388549);
		setCaret(this, Buffer3.indexAt(buffer, (Integer) position.first, 2139851407 * scrollY + viewY * 197343217, (byte) 0),
				selecting, (short) 22272);
	}

	/**
	 * Returns whether one character may enter the buffer in the current mode. In mode 4, for
	 * example, a character NumberChars accepts passes, 'M' and 'b' pass as suffixes, and 'x' is
	 * refused; modes outside 1 to 4 accept everything.
	 */
	public static boolean acceptsCharStatic(TextEditor editor, int ch) {
		switch (editor.inputMode * -135401855) {
		case 1:
			return CharsetFilter.accepts((char) ch, 325065265);
		case 2:
			return ColorMath.acceptsChar((char) ch, (byte) -118);
		case 3:
			return NumberChars.isNumberChar((char) ch, -1664340258);
		case 4: {
			char c = (char) ch;
			if (NumberChars.isNumberChar(c, -1664340258)) {
				return true;
			}
			// k, m and b suffixes are allowed as well
			if (c != 'k' && 'K' != c && (c != 'm' && ('M' != c && c != 'b' && 'B' != c))) {
				return false;
			}
			return true;
		}
		default:
			return true;
		}
	}

	/**
	 * Focus is granted only while editable, and the result reports whether the focus flag flipped.
	 * Losing focus collapses the selection onto the caret, so no highlight survives while
	 * unfocused. A check at or below -2043456436 throws on the paths that request focus, change it
	 * or lose it.
	 */
	public boolean setFocused(boolean focus, int check) {
		try {
			boolean allowed;
			if (focus) {
				if (check <= -2043456436) {
					throw new IllegalStateException();
				}
				if (editable) {
					if (check <= -2043456436) {
						throw new IllegalStateException();
					}
					allowed = true;
				} else {
					allowed = false;
				}
			} else {
				allowed = false;
			}
			boolean newFocus = allowed;
			boolean different;
			if (focused != newFocus) {
				if (check <= -2043456436) {
					throw new IllegalStateException();
				}
				different = true;
			} else {
				different = false;
			}
			boolean stateWasChanged = different;
			focused = newFocus;
			if (!focused) {
				if (check <= -2043456436) {
					throw new IllegalStateException();
				}
				// Collapses the selection onto the caret, keeping the caret where it is.
				setSelection(this, 640340333 * caretRow, 640340333 * caretRow, (byte) -11);
			}
			return stateWasChanged;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ag(" + ')');
		}
	}

	/**
	 * Moves the caret up by linesPerPage lines, selecting if asked; it does nothing with the caret
	 * at index 0.
	 */
	public void moveCaretBack(boolean selecting) {
		if (caretRow * 640340333 > 0) {
			int lines = linesPerPage(46131057);
			setCaret(this, Buffer3.offsetByLines(buffer, caretRow * 640340333, -lines, (byte) 94), selecting, (short) 24780);
		}
	}

	/**
	 * Replaces only the hint buffer's text; the edited buffer, the caret and both listeners are
	 * untouched, and the result is true whenever no exception is thrown.
	 */
	boolean setText(String text, short check) {
		try {
			Buffer3.setText(hintBuffer, text, -1612421959);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ae(" + ')');
		}
	}

	/**
	 * Updates the selection for a pointer held at (x, y) while dragging; nothing happens unless
	 * the editor is active and focused. A check of -2004055833 throws on those paths.
	 */
	public static void handleDragStatic(TextEditor editor, int x, int y, int check) {
		if (editor == null) {
			editor.handleDragAlt(x, x, x);
		}
		try {
			if (editor.active) {
				if (check == -2004055833) {
					throw new IllegalStateException();
				}
				if (isFocusedStatic(editor, (byte) 40)) {
					if (check == -2004055833) {
						throw new IllegalStateException();
					}
					// Pointer coordinates are view-relative: adding the scroll offset gives
					// content coordinates, and subtracting the text block's offset from
					// getCaretPoint gives buffer coordinates. For example x 40 with scrollX 100
					// and offset 5 looks up x 135.
					int px = x + 923206363 * editor.scrollX;
					int py = y + 2139851407 * editor.scrollY;
					Point offset = editor.getCaretPoint((byte) -123);
					int index = Buffer3.indexAt(editor.buffer, px - ((Integer) offset.first).intValue(),
							py - ((Integer) offset.second).intValue(), (byte) 0);
					// The drag mode set by the last press decides how the selection grows from the
					// anchor.
					switch (-1937188379 * editor.dragMode) {
					case 0:
						// Character drag keeps the anchor in caretCol and moves only the caret to
						// the pointer.
						setSelection(editor, -2043137107 * editor.caretCol, index, (byte) -54);
						break;
					case 1:
						// Word drag: selectRange keeps the whole anchor word selected and reaches
						// to the far edge of the word under the pointer.
						editor.selectRange(findWordBoundsStatic(editor, 729035921 * editor.anchorIndex, (byte) 0),
								findWordBoundsStatic(editor, index, (byte) 0), -2116484115);
						break;
					case 2:
						// Line drag works like word drag but with whole lines between newlines.
						editor.selectRange(editor.findLineBounds(editor.anchorIndex * 729035921, (byte) 36),
								editor.findLineBounds(index, (byte) 91), -1809174312);
						break;
					default:
						break;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bx(" + ')');
		}
	}

	/**
	 * Attaches both buffers to graphics and activates the editor; returns true if the editor was
	 * inactive before, the scroll or selection changed when re-applied, or the limits cut text. A
	 * check at or above 1829395394 throws on the inactive and trimming paths.
	 */
	boolean attachBuffer(Graphics graphics, int check) {
		try {
			boolean wasInactive;
			if (!active) {
				if (check >= 1829395394) {
					throw new IllegalStateException();
				}
				wasInactive = true;
			} else {
				wasInactive = false;
			}
			boolean becameActive = wasInactive;
			// Both buffers must be attached before active is set, because the clamping below reads
			// buffer lengths and sizes.
			Buffer3.attach(buffer, graphics, -516120764);
			Buffer3.attach(hintBuffer, graphics, -749303385);
			active = true;
			// The plain | makes both setViewOffset and setSelection run, so the scroll and
			// selection stored raw while inactive are both clamped to the attached text now.
			boolean attached = becameActive | setViewOffset(923206363 * scrollX, scrollY * 2139851407, 298906794)
					| setSelection(this, caretCol * -2043137107, 640340333 * caretRow, (byte) -97);
			// Trims text past the character and line limits; a cut counts as a change and reaches
			// the change listener.
			if (clampScrollPosition(this, 2123368711)) {
				if (check >= 1829395394) {
					throw new IllegalStateException();
				}
				notifyListener(-105318488);
				attached = true;
			}
			return attached;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ah(" + ')');
		}
	}

	/**
	 * Sets the scroll offset. While inactive, x and y are stored as given and false is returned;
	 * otherwise each axis is clamped to the content, and the result says whether either axis
	 * moved. A check at or above 854291754 throws when x is unchanged.
	 */
	public boolean setViewOffset(int x, int y, int check) {
		try {
			if (!isActive(-1905320297)) {
				scrollX = x * 241117523;
				scrollY = y * -1434954641;
				return false;
			}
			int oldX = scrollX * 923206363;
			int oldY = scrollY * 2139851407;
			// The +2 horizontal and +1 vertical slack let the view scroll just past the content.
			// For content 100 wide in an 80-wide view maxX is 22, so a request of 50 stores 22 and
			// a request of -5 stores 0; content narrower than the view gives maxX 0.
			int maxX = Math.max(0, buffer.contentWidth(-847124796) - viewX * -571991895 + 2);
			int maxY = Math.max(0, buffer.contentHeight(-2111641112) - viewY * 197343217 + 1);
			scrollX = Math.max(0, Math.min(maxX, x)) * 241117523;
			scrollY = Math.max(0, Math.min(maxY, y)) * -1434954641;
			// Returns false only when both axes kept their old values.
			if (oldX == scrollX * 923206363) {
				if (check >= 854291754) {
					throw new IllegalStateException();
				}
				if (oldY == 2139851407 * scrollY) {
					return false;
				}
				if (check >= 854291754) {
					throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.af(" + ')');
		}
	}

	/**
	 * A negative max is treated as no cap, Integer.MAX_VALUE. The cap goes to both buffers, then
	 * the editor's own limits are enforced, and if that cuts text the change listener is told and
	 * the result becomes true. A check at or below 0 throws on the negative, equal-cap and
	 * trimming paths.
	 */
	public boolean setMaxChars(int max, byte check) {
		try {
			if (max < 0) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				max = Integer.MAX_VALUE;
			}
			boolean same;
			if (max == buffer.getMaxChars((byte) -1)) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				same = true;
			} else {
				same = false;
			}
			boolean result = same;
			buffer.setMaxChars(max, 1937909933);
			hintBuffer.setMaxChars(max, 47191133);
			if (clampScrollPosition(this, 269847033)) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				notifyListener(1578426299);
				result = true;
			}
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ay(" + ')');
		}
	}

	/**
	 * Passes flags to the edited buffer, then enforces the limits; returns true only when the trim
	 * cut text, and a check at or below 100 throws on that path.
	 */
	public boolean applyTextFlags(int flags, byte check) {
		try {
			buffer.setTextFlags(flags, (byte) -85);
			if (clampScrollPosition(this, -1171993411)) {
				if (check <= 100) {
					throw new IllegalStateException();
				}
				notifyListener(2033001247);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.as(" + ')');
		}
	}

	/**
	 * Trims the edited text to the character limit and then to the line limit, pulling the
	 * selection back inside the shortened text. Returns whether anything was cut; an inactive
	 * editor is left alone and returns false.
	 */
	boolean enforceLimits() {
		if (!isActive(-1762862773)) {
			return false;
		}
		boolean changed = false;
		if (buffer.length(1698205050) > selectStart * -445684315) {
			buffer.deleteRange(-264506770 * selectStart, buffer.length(-1398343384), 1800539013);
			changed = true;
		}
		int maxLines = getRowCount((short) -188);
		if (buffer.lineCount((byte) 0) > maxLines) {
			// Keeps the first maxLines lines: the cut starts one character before the offset that
			// lies maxLines lines from the start, and everything after it is deleted.
			int cut = Buffer3.offsetByLines(buffer, 0, maxLines, (byte) -42) - 1;
			buffer.deleteRange(cut, buffer.length(2072622649), 191016530);
			changed = true;
		}
		if (changed) {
			// Both selection ends are clamped to the new length, e.g. a caret at 9 in text cut to
			// 6 characters moves to 6 while an anchor at 2 stays.
			int end = caretRow * 640340333;
			int start = -2043137107 * caretCol;
			int length = buffer.length(-495653387);
			if (caretRow * 640340333 > length) {
				end = length;
			}
			if (caretCol * -2043137107 > length) {
				start = length;
			}
			setSelection(this, start, end, (byte) -17);
		}
		return changed;
	}

	/**
	 * Updates the selection for a pointer at (x, y) by the current drag mode, exactly as dragTo
	 * does; nothing happens unless active and focused.
	 */
	public void handleClick(int x, int y) {
		if (active && isFocusedStatic(this, (byte) 3)) {
			int px = x + 923206363 * scrollX;
			int py = y + 2139851407 * scrollY;
			Point offset = getCaretPoint((byte) -29);
			int index = Buffer3.indexAt(buffer, px - ((Integer) offset.first).intValue(),
					py - ((Integer) offset.second).intValue(), (byte) 0);
			switch (-1937188379 * dragMode) {
			case 0:
				setSelection(this, -2043137107 * caretCol, index, (byte) -63);
				break;
			case 1:
				selectRange(findWordBoundsStatic(this, 729035921 * anchorIndex, (byte) 0),
						findWordBoundsStatic(this, index, (byte) 0), -1941561810);
				break;
			case 2:
				selectRange(findLineBounds(anchorIndex * 729035921, (byte) 60), findLineBounds(index, (byte) 19),
						-1886924254);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Stores a new view size and re-clamps the scroll offset for it; returns true if the size or
	 * the offset changed.
	 */
	public static boolean setDimensions(TextEditor editor, int width, int height) {
		boolean changed = width != editor.viewX * -571991895 || 197343217 * editor.viewY != height;
		editor.viewX = 799673241 * width;
		editor.viewY = height * -2055284463;
		return changed | editor.setViewOffset(923206363 * editor.scrollX, editor.scrollY * 2139851407, -221817300);
	}

	/**
	 * Returns whether the line limit allows more than one line; a single-line editor, the
	 * constructor's default, gives false. With a limit above 1 the check must be 3 or it throws.
	 */
	public static boolean acceptsNewline(TextEditor editor, byte check) {
		if (editor == null) {
			editor.isSpace(check);
		}
		try {
			boolean multiLine;
			if (editor.getRowCount((short) -29691) > 1) {
				if (check != 3) {
					throw new IllegalStateException();
				}
				multiLine = true;
			} else {
				multiLine = false;
			}
			return multiLine;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cm(" + ')');
		}
	}

	/**
	 * Forwards value to Buffer3.setTextColor; the text and caret are not touched.
	 */
	public void insertChar(int value, int check) {
		try {
			buffer.setTextColor(value, 871503180);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.au(" + ')');
		}
	}

	/**
	 * Jumps to the end of the word containing the character after the caret. Starting one past the
	 * caret means a caret at a word end moves on to the end of the next word, e.g. caret 3 in "foo
	 * bar" goes to 7. Nothing happens at the text end.
	 */
	public void moveCaretRight(boolean selecting) {
		if (640340333 * caretRow < buffer.length(442767055)) {
			setCaret(this, (Integer) findWordBoundsStatic(this, 1 + caretRow * 640340333, (byte) 0).second, selecting,
					(short) -302);
		}
	}

	public Buffer3 getBuffer(byte check) {
		try {
			return buffer;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bc(" + ')');
		}
	}

	/**
	 * Deletes the selection if any, else the character after the caret; at the text end only the
	 * selection is removed. A check at or below 1 throws when there is no selection.
	 */
	public void deleteForward(byte check) {
		try {
			if (!deleteSelection(this, (short) 10796)) {
				if (check <= 1) {
					throw new IllegalStateException();
				}
				if (640340333 * caretRow < buffer.length(1644617823)) {
					if (check <= 1) {
						throw new IllegalStateException();
					}
					// deleteCharAt returns the caret index to use after the removal, and the
					// selection is collapsed there.
					int caret = Buffer3.deleteCharAt(buffer, 640340333 * caretRow, (byte) -22);
					notifyListener(-294009283);
					setSelection(this, caret, caret, (byte) -95);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.aq(" + ')');
		}
	}

	/**
	 * Deletes the selection if any, else from the start of the word before the caret up to the
	 * caret. In "foo bar" a caret at 7 removes "bar"; a caret at 4 looks at the space, whose word
	 * scan reaches back to 0, so "foo " goes. The check must be -938226791, otherwise it throws or
	 * returns without deleting.
	 */
	public void deleteWordBackward(int check) {
		try {
			if (!deleteSelection(this, (short) 1682)) {
				if (check != -938226791) {
					throw new IllegalStateException();
				}
				if (640340333 * caretRow > 0) {
					if (check != -938226791) {
						return;
					}
					Point bounds = findWordBoundsStatic(this, caretRow * 640340333 - 1, (byte) 0);
					int caret = buffer.deleteRange((Integer) bounds.first, caretRow * 640340333, 1313546642);
					notifyListener(-91641807);
					setSelection(this, caret, caret, (byte) -13);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.am(" + ')');
		}
	}

	/**
	 * Offset of the text block inside the view, from the buffer's horizontal and vertical offsets
	 * for the current view size; pointer handlers subtract it to reach buffer coordinates.
	 */
	Point caretPosition() {
		int offsetX = buffer.horizontalOffset(-571991895 * this.viewX, -828715566);
		int offsetY = buffer.verticalOffset(this.viewY * 197343217, -1028755005);
		return new Point(offsetX, offsetY);
	}

	/**
	 * Puts the anchor at 0 and the caret at the end of the text.
	 */
	public void selectAll(byte check) {
		try {
			setSelection(this, 0, buffer.length(180660042), (byte) -88);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ab(" + ')');
		}
	}

	/**
	 * Moves the caret to the end of its line: the next newline, or the text end on the last line.
	 */
	public void moveToLineEnd(boolean selecting, int check) {
		try {
			setCaret(this, (Integer) findLineBounds(640340333 * caretRow, (byte) 102).second, selecting, (short) -15375);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ac(" + ')');
		}
	}

	/**
	 * With a selection and no extension, the caret collapses to the selection's left end;
	 * otherwise it steps back one character, stopping at 0. A check at or above 1346800183 returns
	 * early or throws.
	 */
	public void moveLeft(boolean selecting, int check) {
		try {
			if (hasSelection((byte) 65)) {
				if (check >= 1346800183) {
					return;
				}
				if (!selecting) {
					if (check >= 1346800183) {
						return;
					}
					setCaret(this, Math.min(-2043137107 * caretCol, 640340333 * caretRow), selecting, (short) 23471);
					return;
				}
			}
			if (caretRow * 640340333 > 0) {
				if (check >= 1346800183) {
					throw new IllegalStateException();
				}
				setCaret(this, 640340333 * caretRow - 1, selecting, (short) -8396);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bd(" + ')');
		}
	}

	/**
	 * Caret move used by most navigation. When selecting, the anchor stays in caretCol and only
	 * the caret moves to index; otherwise both go to index. A check of 1000 while selecting
	 * returns without moving.
	 */
	public static void setCaret(TextEditor editor, int index, boolean selecting, short check) {
		if (editor == null) {
			editor.setCaretAlt(index, selecting, check);
			return;
		}
		try {
			if (selecting) {
				if (check == 1000) {
					return;
				}
				setSelection(editor, editor.caretCol * -2043137107, index, (byte) -50);
			} else {
				setSelection(editor, index, index, (byte) -31);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cj(" + ')');
		}
	}

	/**
	 * Only clears active; until the next attach, setSelection and setViewOffset store values
	 * without clamping and limits are not enforced.
	 */
	public void deactivate() {
		active = false;
	}

	/**
	 * Moves the caret one line up via offsetByLines; a caret at 0 stays. A check at or below 1
	 * throws.
	 */
	public void moveUp(boolean selecting, byte check) {
		try {
			if (caretRow * 640340333 > 0) {
				if (check <= 1) {
					throw new IllegalStateException();
				}
				setCaret(this, Buffer3.offsetByLines(buffer, 640340333 * caretRow, -1, (byte) -26), selecting,
						(short) -11883);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bs(" + ')');
		}
	}

	/**
	 * Moves the caret up by linesPerPage lines; a check of 65280 throws.
	 */
	public void pageUp(boolean selecting, int check) {
		try {
			if (caretRow * 640340333 > 0) {
				if (check == 65280) {
					throw new IllegalStateException();
				}
				int lines = linesPerPage(509957812);
				setCaret(this, Buffer3.offsetByLines(buffer, caretRow * 640340333, -lines, (byte) -50), selecting,
						(short) 8929);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bk(" + ')');
		}
	}

	/**
	 * Moves the caret down by linesPerPage lines unless it is already at the text end; the check
	 * must be below -36947615.
	 */
	public void pageDown(boolean selecting, int check) {
		try {
			if (caretRow * 640340333 < buffer.length(606990766)) {
				if (check >= -36947615) {
					throw new IllegalStateException();
				}
				int lines = linesPerPage(-246675402);
				setCaret(this, Buffer3.offsetByLines(buffer, 640340333 * caretRow, lines, (byte) 13), selecting,
						(short) -844);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bj(" + ')');
		}
	}

	/**
	 * Moves the caret to the top edge of the view at the caret's own x, so the column is kept
	 * while the line becomes the first visible one.
	 */
	public void scrollPageUp(boolean selecting, int check) {
		try {
			Point position = TextRange.positionOf(Buffer3.range(buffer, 0, caretRow * 640340333, -1992444571),
					-1919862680);
			setCaret(this, Buffer3.indexAt(buffer, (Integer) position.first, 2139851407 * scrollY, (byte) 0), selecting,
					(short) -1538);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bf(" + ')');
		}
	}

	/**
	 * Deletes the selected range and collapses onto the index deleteRange returns; returns false
	 * without touching anything when no text is selected.
	 */
	boolean deleteSelectionIfAny() {
		if (!hasSelection((byte) 101)) {
			return false;
		}
		int caret = buffer.deleteRange(caretCol * -2043137107, 640340333 * caretRow, -1077867545);
		notifyListener(246407651);
		setSelection(this, caret, caret, (byte) -75);
		return true;
	}

	/**
	 * Keeps only the characters the current mode accepts, in their order; e.g. if
	 * isAcceptedCharChecked refuses letters, "a1b2" becomes "12". An empty string gives an empty
	 * result.
	 */
	String filterText(String text) {
		StringBuilder filteredBuilder = new StringBuilder(text.length());
		for (int index = 0; index < text.length(); index++) {
			char ch = text.charAt(index);
			if (isAcceptedCharChecked(ch, (byte) 1)) {
				filteredBuilder.append(ch);
			}
		}
		return filteredBuilder.toString();
	}

	/**
	 * Copies then deletes the selection; without a selection nothing happens. A check at or below
	 * -414272960 returns before copying.
	 */
	public void cut(Clipboard clipboard, int check) {
		try {
			if (hasSelection((byte) 126)) {
				if (check <= -414272960) {
					return;
				}
				// The fixed argument is the value copySelection requires before it copies
				// anything.
				copySelection(clipboard, 187115210);
				deleteSelection(this, (short) -5483);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bp(" + ')');
		}
	}

	/**
	 * Pointer-drag update, the same rules as handleDragStatic; only active and focused editors
	 * respond.
	 */
	public void dragTo(int x, int y) {
		if (active && isFocusedStatic(this, (byte) 31)) {
			int px = x + 923206363 * scrollX;
			int py = y + 2139851407 * scrollY;
			Point offset = getCaretPoint((byte) -108);
			int index = Buffer3.indexAt(buffer, px - ((Integer) offset.first).intValue(),
					py - ((Integer) offset.second).intValue(), (byte) 0);
			switch (-1937188379 * dragMode) {
			case 0:
				setSelection(this, -2043137107 * caretCol, index, (byte) -17);
				break;
			case 1:
				selectRange(findWordBoundsStatic(this, 729035921 * anchorIndex, (byte) 0),
						findWordBoundsStatic(this, index, (byte) 0), -1926803077);
				break;
			case 2:
				selectRange(findLineBounds(anchorIndex * 729035921, (byte) 124), findLineBounds(index, (byte) 67),
						-2061054910);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Scrolls the view up one line height, stopping at 0: scrollY 5 with line height 12 gives 0.
	 */
	public void moveToTop(int check) {
		try {
			scrollY = Math.max(0, 2139851407 * scrollY - Buffer3.lineHeight(buffer, 1917156394)) * -1434954641;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bv(" + ')');
		}
	}

	/**
	 * Returns buffer.getTextColor as it stands.
	 */
	public int getLineCount(int check) {
		try {
			return buffer.getTextColor(2108910127);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cn(" + ')');
		}
	}

	/**
	 * Word scan: start is just after the nearest separator before index, end is the nearest
	 * separator at or after it, using the text bounds when none is found. In "foo bar" index 5
	 * gives (4, 7).
	 */
	Point findWordBounds(int index) {
		int length = buffer.length(273840108);
		int start = 0;
		int end = length;
		for (int pos = index; pos > 0; pos--) {
			if (isWordSeparator(buffer.glyphAt(pos - 1, -815952377).character, -345396523)) {
				start = pos;
				break;
			}
		}
		for (int pos = index; pos < length; pos++) {
			if (isWordSeparator(buffer.glyphAt(pos, 253795748).character, -345396523)) {
				end = pos;
				break;
			}
		}
		return new Point(start, end);
	}

	/**
	 * Current horizontal scroll offset in content coordinates.
	 */
	public int getOffsetX() {
		return 923206363 * scrollX;
	}

	/**
	 * Moves to the second bound of findLineBounds, the newline ending the caret's line or the text
	 * end.
	 */
	public void moveToLineStart(boolean selecting) {
		setCaret(this, (Integer) findLineBounds(640340333 * caretRow, (byte) 32).second, selecting, (short) 2022);
	}

	/**
	 * Moves the caret to the top edge of the view at the caret's own x.
	 */
	public void moveToRowStart(boolean selecting) {
		Point position = TextRange.positionOf(Buffer3.range(buffer, 0, caretRow * 640340333, -1542434121),
				-1744690896);
		setCaret(this, Buffer3.indexAt(buffer, (Integer) position.first, 2139851407 * scrollY, (byte) 0), selecting,
				(short) -6388);
	}

	/**
	 * Mode filter for one character; modes 1 to 3 defer as in acceptsCharStatic, and values other
	 * than 1 to 4 accept everything.
	 */
	boolean isAcceptedChar(int ch) {
		switch (inputMode * -135401855) {
		case 1:
			return CharsetFilter.accepts((char) ch, 325065265);
		case 2:
			return ColorMath.acceptsChar((char) ch, (byte) -119);
		case 3:
			return NumberChars.isNumberChar((char) ch, -1664340258);
		case 4: {
			char c = (char) ch;
			if (NumberChars.isNumberChar(c, -1664340258)) {
				return true;
			}
			if (c != -421601453 && 'K' != c && c != -1486849328 && 'M' != c && c != 765044111 && 'B' != c) {
				return false;
			}
			return true;
		}
		default:
			return true;
		}
	}

	public Buffer3 getHintBuffer(int check) {
		try {
			return hintBuffer;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bw(" + ')');
		}
	}

	/**
	 * Sets the line limit that getRowCount returns and clampScrollPosition enforces; the editor
	 * trims nothing here.
	 */
	public void setRow(int value) {
		buffer.setMaxLines(value, 1899018152);
	}

	public boolean isActive(int check) {
		try {
			return active;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cq(" + ')');
		}
	}

	/**
	 * Moves the caret to the start of the word holding the character before it: caret 7 in "foo
	 * bar" goes to 4, caret 4 looks at the space and goes to 0. A caret at 0 stays, and a check at
	 * or below -1327905736 throws.
	 */
	public static void moveWordLeft(TextEditor editor, boolean selecting, int check) {
		if (editor == null) {
			editor.setCaretRowAlt4(selecting, check);
			return;
		}
		try {
			if (editor.caretRow * 640340333 > 0) {
				if (check <= -1327905736) {
					throw new IllegalStateException();
				}
				setCaret(editor, (Integer) findWordBoundsStatic(editor, 640340333 * editor.caretRow - 1, (byte) 0).first,
						selecting, (short) 5504);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.br(" + ')');
		}
	}

	public int getOffsetXAlt(int check) {
		try {
			return 923206363 * scrollX;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cv(" + ')');
		}
	}

	/**
	 * Sets the character limit, then enforces it: a limit of 3 on "hello" leaves "hel", tells the
	 * change listener and returns true. Returns false when nothing was cut.
	 */
	public boolean setFocusIndex(int value, int check) {
		try {
			selectStart = -787940819 * value;
			if (clampScrollPosition(this, 1899356623)) {
				notifyListener(1250154058);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ar(" + ')');
		}
	}

	/**
	 * Line limit held by the buffer; the constructor sets it to 1, which keeps the editor
	 * single-line.
	 */
	public int getRowCount(short check) {
		try {
			return buffer.getMaxLines((byte) 77);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cx(" + ')');
		}
	}

	/**
	 * Handles a pointer press at (x, y). Word-select with extend grows by words from the anchor;
	 * word-select alone selects the word under the pointer; extend alone selects from the anchor;
	 * a plain press places the caret or, when repeated on the same index soon enough, selects the
	 * word and then the line. Several paths throw if check is at or below 2111631940.
	 */
	public void applyPointer(int x, int y, boolean wordSelect, boolean extend, int check) {
		try {
			int index;
			// An inactive editor has no layout, so the press resolves to index 0.
			if (!active) {
				if (check <= 2111631940) {
					throw new IllegalStateException();
				}
				index = 0;
			} else {
				int px = x + scrollX * 923206363;
				int py = y + scrollY * 2139851407;
				Point offset = getCaretPoint((byte) -125);
				index = Buffer3.indexAt(buffer, px - ((Integer) offset.first).intValue(),
						py - ((Integer) offset.second).intValue(), (byte) 0);
			}
			if (wordSelect) {
				if (check <= 2111631940) {
					throw new IllegalStateException();
				}
				if (extend) {
					// Sets the drag mode that the drag switch reads as word dragging, so moving on
					// keeps extending by words.
					dragMode = -1017857043;
					Point bounds = findWordBoundsStatic(this, index, (byte) 0);
					selectRange(findWordBoundsStatic(this, anchorIndex * 729035921, (byte) 0), bounds, -1920026846);
					return;
				}
			}
			if (wordSelect) {
				if (check <= 2111631940) {
					throw new IllegalStateException();
				}
				dragMode = -1017857043;
				Point bounds = findWordBoundsStatic(this, index, (byte) 0);
				setSelection(this, ((Integer) bounds.first).intValue(), ((Integer) bounds.second).intValue(), (byte) -100);
				// The word start becomes the anchor so a later shift-click or drag extends from
				// the whole word.
				anchorIndex = ((Integer) bounds.first).intValue() * -228717455;
			} else if (extend) {
				if (check <= 2111631940) {
					throw new IllegalStateException();
				}
				// Plain extend keeps the existing anchor and moves the caret to the pointer.
				setSelection(this, 729035921 * anchorIndex, index, (byte) -26);
			} else {
				// a repeated click on the same spot selects the word, then the line
				if (clickCount * 238565229 > 0) {
					if (check <= 2111631940) {
						throw new IllegalStateException();
					}
					if (index == 729035921 * anchorIndex) {
						if (check <= 2111631940) {
							return;
						}
						// No selection yet means this is the second click, which selects the word;
						// if the word is already selected, the third click selects the whole line
						// and switches the drag to line mode.
						if (caretCol * -2043137107 == caretRow * 640340333) {
							if (check <= 2111631940) {
								throw new IllegalStateException();
							}
							dragMode = -1017857043;
							Point bounds = findWordBoundsStatic(this, index, (byte) 0);
							setSelection(this, ((Integer) bounds.first).intValue(), ((Integer) bounds.second).intValue(),
									(byte) -64);
						} else {
							dragMode = -2035714086;
							Point bounds = findLineBounds(index, (byte) 18);
							setSelection(this, ((Integer) bounds.first).intValue(), ((Integer) bounds.second).intValue(),
									(byte) -30);
						}
					} else {
						// A press elsewhere, or after the countdown ran out, is a fresh single
						// click: caret and anchor both go to the pointer and dragging is by
						// character.
						dragMode = 0;
						setSelection(this, index, index, (byte) -42);
						anchorIndex = index * -228717455;
					}
				} else {
					dragMode = 0;
					setSelection(this, index, index, (byte) -42);
					anchorIndex = index * -228717455;
				}
				// Every plain press restarts the countdown that advanceBlink lowers, so only a
				// press soon after the last one counts as repeated.
				clickCount = 697131997;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bl(" + ')');
		}
	}

	/**
	 * Passes flags to the edited buffer, enforces the limits, and returns true with a change
	 * notification only if text was cut.
	 */
	public static boolean setIndexAndUpdate(TextEditor editor, int flags) {
		editor.buffer.setTextFlags(flags, (byte) -11);
		if (clampScrollPosition(editor, -790888300)) {
			editor.notifyListener(1820377869);
			return true;
		}
		return false;
	}

	/**
	 * Advances the blink phase by one, wrapping 59 back to 0, and lowers the click countdown while
	 * it is positive. When the countdown is positive the check must be 261216131 or it throws.
	 */
	public static void advanceBlink(TextEditor editor, int check) {
		if (editor == null) {
			editor.tickBlinkAlt(check);
		}
		try {
			editor.blinkTicks = -1708298589 * ((editor.blinkTicks * -133057269 + 1) % 60);
			if (238565229 * editor.clickCount > 0) {
				if (check != 261216131) {
					throw new IllegalStateException();
				}
				editor.clickCount -= -1174705563;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ak(" + ')');
		}
	}

	/**
	 * Stores value in markerRow, written with 418656847 and read back with -822500177 by
	 * getEnterMode.
	 */
	public void setMargin(int value, int check) {
		try {
			markerRow = value * 418656847;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ce(" + ')');
		}
	}

	/**
	 * Moves the caret to the start of its line, just after the previous newline or at 0.
	 */
	public static void moveToLineStart(TextEditor editor, boolean selecting, int check) {
		if (editor == null) {
			editor.setCaretRowAlt6(selecting, check);
		}
		try {
			setCaret(editor, (Integer) editor.findLineBounds(editor.caretRow * 640340333, (byte) 31).first, selecting,
					(short) -11632);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.at(" + ')');
		}
	}

	/**
	 * Disabling editing also drops focus; enabling it leaves focus as it was.
	 */
	public void setEnabled(boolean editable) {
		this.editable = editable;
		focused = editable && focused;
	}

	/**
	 * Returns buffer.getShadowColor as it stands.
	 */
	public int getRowIndex(int check) {
		try {
			return buffer.getShadowColor(1205057859);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cg(" + ')');
		}
	}

	/**
	 * Copies the text between anchor and caret as a StringSelection with no clipboard owner; an
	 * empty range or empty text leaves the clipboard untouched.
	 */
	public void copyToClipboard(Clipboard clipboard) {
		TextRange selection = Buffer3.range(buffer, -2043137107 * caretCol, caretRow * 640340333, -1980401561);
		if (!selection.isEmpty(214475281)) {
			String text = selection.getText(1502887852);
			if (!text.isEmpty()) {
				clipboard.setContents(new StringSelection(text), null);
			}
		}
	}

	/**
	 * True when anchor and caret differ; a check at or below 0 throws in that case.
	 */
	boolean hasSelection(byte check) {
		try {
			boolean result;
			if (caretRow * 640340333 != -2043137107 * caretCol) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cz(" + ')');
		}
	}

	/**
	 * Current mode number, decoded from inputMode.
	 */
	public static int getMode(TextEditor editor, byte check) {
		if (editor == null) {
			editor.getModeAlt(check);
		}
		try {
			return editor.inputMode * -135401855;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ca(" + ')');
		}
	}

	/**
	 * Scrolls the view down one line height, capped at content height minus view height: content
	 * 200 and view 80 with scrollY 115 and line height 12 gives min(120, 127) = 120.
	 */
	public static void moveToBottom(TextEditor editor, byte check) {
		if (editor == null) {
			editor.clampScrollAlt(check);
			return;
		}
		try {
			editor.scrollY = Math.min(Math.max(0, editor.buffer.contentHeight(733217930) - editor.viewY * 197343217),
					editor.scrollY * 2139851407 + Buffer3.lineHeight(editor.buffer, 1917156394)) * -1434954641;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bi(" + ')');
		}
	}

	/**
	 * Selects whole units between two bounds pairs while keeping the anchor unit selected. If the
	 * pointer's unit starts before the anchor's, the anchor sits at the anchor unit's end and the
	 * caret at the pointer unit's start; otherwise from anchor start to pointer end. With "bar" at
	 * (4, 7) as anchor and "foo" at (0, 3) under the pointer, the selection runs 7 to 0.
	 */
	void selectRange(Point startPoint, Point endPoint, int check) {
		try {
			if (((Integer) endPoint.first).intValue() < ((Integer) startPoint.first).intValue()) {
				if (check >= -1770140196) {
					throw new IllegalStateException();
				}
				setSelection(this, ((Integer) startPoint.second).intValue(), ((Integer) endPoint.first).intValue(),
						(byte) -6);
			} else {
				setSelection(this, ((Integer) startPoint.first).intValue(), ((Integer) endPoint.second).intValue(),
						(byte) -97);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cb(" + ')');
		}
	}

	public int getOffsetY(byte check) {
		try {
			return scrollY * 2139851407;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cy(" + ')');
		}
	}

	/**
	 * Line scan: start is just after the nearest newline before index, end is the nearest newline
	 * at or after it, else 0 and the text length. In "ab\ncd" index 4 gives (3, 5). A check at or
	 * below 0 throws whenever either loop runs.
	 */
	Point findLineBounds(int index, byte check) {
		try {
			int length = buffer.length(1987424167);
			int lineStart = 0;
			int lineEnd = length;
			int back = index;
			while (back > 0) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				if (buffer.glyphAt(back - 1, -743104920).character != '\n') {
					back--;
					continue;
				}
				if (check <= 0) {
					throw new IllegalStateException();
				}
				lineStart = back;
				break;
			}
			int forward = index;
			while (forward < length) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				if (buffer.glyphAt(forward, 826473957).character != '\n') {
					forward++;
					continue;
				}
				if (check <= 0) {
					throw new IllegalStateException();
				}
				lineEnd = forward;
				break;
			}
			return new Point(lineStart, lineEnd);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cu(" + ')');
		}
	}

	/**
	 * Whole lines that fit in the view, by integer division: a view 100 high with 12-high lines
	 * gives 8.
	 */
	int linesPerPage(int check) {
		try {
			return 197343217 * viewY / Buffer3.lineHeight(buffer, 1917156394);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ch(" + ')');
		}
	}

	public boolean isFocused() {
		return focused;
	}

	/**
	 * Separators are space, newline and tab only; punctuation counts as part of a word. The check
	 * must be -345396523 or it throws for characters other than space.
	 */
	boolean isWordSeparator(int c, int check) {
		try {
			if (32 != c) {
				if (check != -345396523) {
					throw new IllegalStateException();
				}
				if (c != 10) {
					if (check != -345396523) {
						throw new IllegalStateException();
					}
					if (c != 9) {
						return false;
					}
					if (check != -345396523) {
						throw new IllegalStateException();
					}
				}
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cl(" + ')');
		}
	}

	/**
	 * Tells changeListener, if one is set, that the text changed; with a listener set, a check at
	 * or below -658053651 throws.
	 */
	void notifyListener(int check) {
		try {
			if (null != changeListener) {
				if (check <= -658053651) {
					throw new IllegalStateException();
				}
				changeListener.onIndexChanged(-1562255363);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.dc(" + ')');
		}
	}

	/**
	 * With a selection and no extension, collapses to the selection's right end; otherwise steps
	 * one character right, stopping at the text end.
	 */
	public static void moveCaretDown(TextEditor editor, boolean selecting) {
		if (editor == null) {
			editor.moveCaretDownAlt(selecting);
			return;
		}
		if (editor.hasSelection((byte) 36) && !selecting) {
			setCaret(editor, Math.max(-2043137107 * editor.caretCol, editor.caretRow * 640340333), selecting,
					(short) 3510);
		} else if (640340333 * editor.caretRow < editor.buffer.length(-2006712217)) {
			setCaret(editor, 1 + 640340333 * editor.caretRow, selecting, (short) -21751);
		}
	}

	/**
	 * Mode filter used for typing, pasting and re-filtering; in mode 4 a number character or one
	 * of k, K, m, M, b, B passes. The check must be 1 or the mode 4 tests throw.
	 */
	boolean isAcceptedCharChecked(int ch, byte check) {
		try {
			switch (inputMode * -135401855) {
			case 1:
				return CharsetFilter.accepts((char) ch, 325065265);
			case 2:
				return ColorMath.acceptsChar((char) ch, (byte) -98);
			case 3:
				return NumberChars.isNumberChar((char) ch, -1664340258);
			case 4: {
				char c = (char) ch;
				if (NumberChars.isNumberChar(c, -1664340258)) {
					if (check != 1) {
						throw new IllegalStateException();
					}
					return true;
				}
				if (c != 'k') {
					if (check != 1) {
						throw new IllegalStateException();
					}
					if ('K' != c) {
						if (check != 1) {
							throw new IllegalStateException();
						}
						if (c != 'm') {
							if (check != 1) {
								throw new IllegalStateException();
							}
							if ('M' != c) {
								if (check != 1) {
									throw new IllegalStateException();
								}
								if (c != 'b') {
									if (check != 1) {
										throw new IllegalStateException();
									}
									if ('B' != c) {
										return false;
									}
								}
							}
						}
					}
				}
				return true;
			}
			default:
				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.dh(" + ')');
		}
	}

	/**
	 * Same text block offset as caretPosition; the pointer handlers subtract it from content
	 * coordinates.
	 */
	Point getCaretPoint(byte check) {
		try {
			int offsetX = buffer.horizontalOffset(-571991895 * this.viewX, -1908989765);
			int offsetY = buffer.verticalOffset(this.viewY * 197343217, -456760992);
			return new Point(offsetX, offsetY);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.dv(" + ')');
		}
	}

	/**
	 * Sets the character limit and enforces it at once; returns true with a change notification
	 * only when text was cut.
	 */
	public boolean setSelectStartAlt(int value) {
		selectStart = -787940819 * value;
		if (clampScrollPosition(this, 856071591)) {
			notifyListener(1214016217);
			return true;
		}
		return false;
	}

	/**
	 * Switches the mode and re-filters the current text. If any character is dropped, e.g. "12a"
	 * under a digits-only filter becomes "12", the shorter text replaces the old one, the scroll
	 * is re-clamped, limits are enforced and the change listener is told; otherwise the text stays
	 * and false is returned.
	 */
	public static boolean setInputMode(TextEditor editor, int mode) {
		if (editor == null) {
			return editor.hasPendingSelection();
		}
		editor.inputMode = mode * -22785663;
		String text = editor.buffer.getText(-216869231);
		int oldLength = text.length();
		String filtered = filterTextStatic(editor, text, -1429043454);
		if (filtered.length() != oldLength) {
			Buffer3.setText(editor.buffer, filtered, 1907697706);
			editor.setViewOffset(editor.scrollX * 923206363, editor.scrollY * 2139851407, -1265873231);
			clampScrollPosition(editor, 1484312569);
			editor.notifyListener(2082589396);
			return true;
		}
		return false;
	}

	/**
	 * Requests focus, granted only while editable; losing focus collapses the selection onto the
	 * caret. Returns whether the focus flag flipped.
	 */
	public boolean updateFocused(boolean focus) {
		boolean newFocus = focus && editable;
		boolean stateWasChanged = focused != newFocus;
		focused = newFocus;
		if (!focused) {
			setSelection(this, 640340333 * caretRow, 640340333 * caretRow, (byte) -36);
		}
		return stateWasChanged;
	}

	public boolean isCursorVisible() {
		return isFocusedStatic(this, (byte) 84) && blinkTicks * 877721231 % 60 < 30;
	}

	/**
	 * Deletes the selection if any, else the word before the caret, by the same rule as
	 * deleteWordBackward.
	 */
	public void moveToStart() {
		if (!deleteSelection(this, (short) -9987) && 640340333 * caretRow > 0) {
			Point bounds = findWordBoundsStatic(this, caretRow * 640340333 - 1, (byte) 0);
			int caret = buffer.deleteRange((Integer) bounds.first, caretRow * 640340333, -1780249097);
			notifyListener(2030874530);
			setSelection(this, caret, caret, (byte) -20);
		}
	}

	/**
	 * Same as setEnabled: stores editable and drops focus when it is false.
	 */
	public void setEditableFocus(boolean editable) {
		this.editable = editable;
		focused = editable && focused;
	}

	/**
	 * Replaces the text only when the incoming string differs from the current one; the comparison
	 * uses the unfiltered input. Re-applying the selection clamps it to the new length, e.g. a
	 * caret at 10 over new text of length 4 moves to 4, and then the scroll is re-clamped and
	 * limits enforced.
	 */
	public boolean setTextFiltered(String text) {
		if (!buffer.getText(-611960378).equals(text)) {
			String filtered = filterTextStatic(this, text, -2087177328);
			Buffer3.setText(buffer, filtered, 253516861);
			setSelection(this, caretCol * -2043137107, 640340333 * caretRow, (byte) -105);
			setViewOffset(923206363 * scrollX, scrollY * 2139851407, -1682321327);
			clampScrollPosition(this, -211455581);
			notifyListener(62122806);
			return true;
		}
		return false;
	}

	/**
	 * Line bounds by the same newline scan as findLineBounds, without a check argument.
	 */
	Point findLineBoundsNewline(int index) {
		int length = buffer.length(-697793450);
		int lineStart = 0;
		int lineEnd = length;
		for (int pos = index; pos > 0; pos--) {
			if (buffer.glyphAt(pos - 1, -1794618688).character == '\n') {
				lineStart = pos;
				break;
			}
		}
		for (int pos = index; pos < length; pos++) {
			if (buffer.glyphAt(pos, -120177494).character == '\n') {
				lineEnd = pos;
				break;
			}
		}
		return new Point(lineStart, lineEnd);
	}

	/**
	 * Same steps as setInputMode on this instance.
	 */
	public boolean setModeAndRefresh(int mode) {
		inputMode = mode * -22785663;
		String text = buffer.getText(-1049833604);
		int oldLength = text.length();
		String filtered = filterTextStatic(this, text, -2140021762);
		if (filtered.length() != oldLength) {
			Buffer3.setText(buffer, filtered, -975412076);
			setViewOffset(scrollX * 923206363, scrollY * 2139851407, -1563197746);
			clampScrollPosition(this, 1847336054);
			notifyListener(367289573);
			return true;
		}
		return false;
	}

	/**
	 * Stores a new view size and re-clamps the scroll offset; returns true if either changed.
	 */
	public boolean setCaretPosition(int width, int height) {
		boolean changed = width != viewX * -571991895 || 197343217 * viewY != height;
		viewX = 799673241 * width;
		viewY = height * -2055284463;
		return changed | setViewOffset(923206363 * scrollX, scrollY * 2139851407, 775343286);
	}

	/**
	 * Returns the character limit held in selectStart.
	 */
	public int getSelectBegin() {
		return -445684315 * selectStart;
	}

	/**
	 * Forwards value to buffer.setShadowColor.
	 */
	public static void setRowAndCol(TextEditor editor, int value, int unused) {
		if (editor == null) {
			editor.setRowIndexAlt(value, value);
			return;
		}
		try {
			editor.buffer.setShadowColor(value, -211521517);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cw(" + ')');
		}
	}

	/**
	 * Negative max means no cap; the cap goes to both buffers, then limits are enforced and a cut
	 * notifies the change listener and makes the result true.
	 */
	public boolean setCursorAt(int max) {
		if (max < 0) {
			max = Integer.MAX_VALUE;
		}
		boolean changed = max == buffer.getMaxChars((byte) -1);
		buffer.setMaxChars(max, 1915136231);
		hintBuffer.setMaxChars(max, 1310664424);
		if (clampScrollPosition(this, -1270319123)) {
			notifyListener(872985411);
			changed = true;
		}
		return changed;
	}

	public boolean setCursorAndRefresh(int max) {
		if (max < 0) {
			max = Integer.MAX_VALUE;
		}
		boolean changed = max == buffer.getMaxChars((byte) -1);
		buffer.setMaxChars(max, 985240121);
		hintBuffer.setMaxChars(max, 881106624);
		if (clampScrollPosition(this, 1576112671)) {
			notifyListener(328760553);
			changed = true;
		}
		return changed;
	}

	public boolean setCursorSilently(int max) {
		if (max < 0) {
			max = Integer.MAX_VALUE;
		}
		boolean changed = max == buffer.getMaxChars((byte) -1);
		buffer.setMaxChars(max, -1058481172);
		hintBuffer.setMaxChars(max, 659105923);
		if (clampScrollPosition(this, 1458576093)) {
			notifyListener(462044910);
			changed = true;
		}
		return changed;
	}

	/**
	 * Passes flags to the edited buffer and enforces the limits; true only when text was cut.
	 */
	public boolean setRowBoundary(int flags) {
		buffer.setTextFlags(flags, (byte) -3);
		if (clampScrollPosition(this, -1892537718)) {
			notifyListener(1524859490);
			return true;
		}
		return false;
	}

	/**
	 * Sets the character limit and enforces it; true with a change notification only when text was
	 * cut.
	 */
	public boolean setSelectStart(int value) {
		selectStart = -787940819 * value;
		if (clampScrollPosition(this, -1245729908)) {
			notifyListener(189560880);
			return true;
		}
		return false;
	}

	/**
	 * Sets the scroll offset: stored as given while inactive, otherwise each axis is clamped
	 * between 0 and a content-based maximum; returns whether either axis moved.
	 */
	public boolean setPointerSelection(int targetX, int targetY) {
		if (!isActive(-1673765858)) {
			scrollX = targetX * 241117523;
			scrollY = targetY * -1434954641;
			return false;
		}
		int oldX = scrollX * 923206363;
		int oldY = scrollY * 2139851407;
		int maxX = Math.max(0, buffer.contentWidth(-264445753) - viewX * -571991895 + 2);
		int maxY = Math.max(0, buffer.contentHeight(1183508932) - viewY * -257273418 + 1);
		scrollX = Math.max(0, Math.min(maxX, targetX)) * 241117523;
		scrollY = Math.max(0, Math.min(maxY, targetY)) * -1434954641;
		return oldX != scrollX * 923206363 || oldY != 2139851407 * scrollY;
	}

	/**
	 * Alignment values must each be 0, 1 or 2; anything else, e.g. (3, 0), returns false without
	 * calling the buffer, otherwise the buffer's own result is returned.
	 */
	public boolean trySelect(int horizontal, int vertical) {
		boolean valid = true;
		if (horizontal < 0 || horizontal > 2) {
			valid = false;
		}
		if (vertical < 0 || vertical > 2) {
			valid = false;
		}
		if (valid) {
			return buffer.setAlignment(horizontal, vertical, -2104568037);
		}
		return false;
	}

	public boolean trySelectOnly(int horizontal, int vertical) {
		boolean valid = true;
		if (horizontal < 0 || horizontal > 2) {
			valid = false;
		}
		if (vertical < 0 || vertical > 2) {
			valid = false;
		}
		if (valid) {
			return buffer.setAlignment(horizontal, vertical, -1484153924);
		}
		return false;
	}

	/**
	 * Forwards value to buffer.setTextColor.
	 */
	public void setDisplayRow(int value) {
		buffer.setTextColor(value, 1195567845);
	}

	/**
	 * Whole lines that fit in the view, view height divided by line height.
	 */
	int getRowsPerPageAlt() {
		return 197343217 * viewY / Buffer3.lineHeight(buffer, 1917156394);
	}

	public void setDisplayRowAlt(int value) {
		buffer.setTextColor(value, 536780813);
	}

	/**
	 * Same activation as attachBuffer without the check argument.
	 */
	boolean attachBufferAlt(Graphics graphics) {
		boolean wasInactive = !active;
		Buffer3.attach(buffer, graphics, -1713410794);
		Buffer3.attach(hintBuffer, graphics, -1727800036);
		active = true;
		boolean attached = wasInactive | setViewOffset(923206363 * scrollX, scrollY * 2139851407, 106133727)
				| setSelection(this, caretCol * -2043137107, 640340333 * caretRow, (byte) -37);
		if (clampScrollPosition(this, -1171061698)) {
			notifyListener(-340601726);
			attached = true;
		}
		return attached;
	}

	/**
	 * Moves the caret to the start of its line, the first bound of findLineBounds.
	 */
	public void moveToEnd(boolean selecting) {
		setCaret(this, (Integer) findLineBounds(caretRow * 640340333, (byte) 34).first, selecting, (short) 32087);
	}

	/**
	 * Same steps as setInputMode on this instance.
	 */
	public boolean setModeChecked(int mode) {
		inputMode = mode * -22785663;
		String text = buffer.getText(-1507791796);
		int oldLength = text.length();
		String filtered = filterTextStatic(this, text, -1791327033);
		if (filtered.length() != oldLength) {
			Buffer3.setText(buffer, filtered, 1102120501);
			setViewOffset(scrollX * 923206363, scrollY * 2139851407, 287472542);
			clampScrollPosition(this, 1989629583);
			notifyListener(165608225);
			return true;
		}
		return false;
	}

	public void stopEditing() {
		active = false;
	}

	public void clearActive() {
		active = false;
	}

	public void closeSession() {
		active = false;
	}

	/**
	 * Deletes the selection if any, else from the caret to the end of its word; a check of 3577636
	 * throws.
	 */
	public void deleteWordForward(int check) {
		try {
			if (!deleteSelection(this, (short) 12747)) {
				if (check == 3577636) {
					throw new IllegalStateException();
				}
				if (640340333 * caretRow < buffer.length(1871239754)) {
					if (check == 3577636) {
						throw new IllegalStateException();
					}
					Point bounds = findWordBoundsStatic(this, 640340333 * caretRow, (byte) 0);
					int caret = buffer.deleteRange(640340333 * caretRow, (Integer) bounds.second, -697941223);
					notifyListener(685575108);
					setSelection(this, caret, caret, (byte) -2);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ad(" + ')');
		}
	}

	public static boolean isAcceptedByMode(TextEditor editor, int ch) {
		switch (editor.inputMode * -1815259118) {
		case 1:
			return CharsetFilter.accepts((char) ch, 325065265);
		case 2:
			return ColorMath.acceptsChar((char) ch, (byte) -43);
		case 3:
			return NumberChars.isNumberChar((char) ch, -1664340258);
		case 4: {
			char c = (char) ch;
			if (NumberChars.isNumberChar(c, -1664340258)) {
				return true;
			}
			if (c != 'k' && ('K' != c && c != -2066669020 && 464911583 != c && c != 'b') && 'B' != c) {
				return false;
			}
			return true;
		}
		default:
			return true;
		}
	}

	/**
	 * Filtering comes before deleteSelection, so a refused character leaves the selection intact.
	 * An accepted one replaces the selection, is inserted at the caret, the caret goes where the
	 * insertion says, and limits are enforced. Returns true in both cases.
	 */
	public boolean typeChar(int ch) {
		if (isAcceptedCharChecked(ch, (byte) 1)) {
			deleteSelection(this, (short) -22824);
			InsertResult result = Buffer3.insertChar(buffer, (char) ch, 640340333 * caretRow, lastSelect * 52796115,
					(byte) -34);
			setSelection(this, result.getCaret((byte) 112), result.getCaret((byte) 83), (byte) -126);
			clampScrollPosition(this, 1580035688);
			notifyListener(841173524);
		}
		return true;
	}

	/**
	 * Stores a new view size and re-clamps the scroll offset; returns true if either changed.
	 */
	public boolean setViewSizeAlt(int width, int height) {
		boolean changed = width != viewX * -571991895 || 197343217 * viewY != height;
		viewX = 799673241 * width;
		viewY = height * -2055284463;
		return changed | setViewOffset(923206363 * scrollX, scrollY * 2139851407, -895919484);
	}

	/**
	 * Backspace: deletes the selection if any, else the character before the caret, so caret 3 in
	 * "abcd" removes 'c'. A caret at 0 without a selection does nothing.
	 */
	public void deleteAtCursor() {
		if (!deleteSelection(this, (short) 5879) && caretRow * 640340333 > 0) {
			int caret = Buffer3.deleteCharAt(buffer, caretRow * 640340333 - 1, (byte) -82);
			notifyListener(241074978);
			setSelection(this, caret, caret, (byte) -14);
		}
	}

	public void deleteBeforeCursor() {
		if (!deleteSelection(this, (short) 12189) && caretRow * 640340333 > 0) {
			int caret = Buffer3.deleteCharAt(buffer, caretRow * 640340333 - 1, (byte) -87);
			notifyListener(360409641);
			setSelection(this, caret, caret, (byte) -62);
		}
	}

	/**
	 * Moves the caret one line up via offsetByLines; a caret at 0 stays.
	 */
	public static void moveUp(TextEditor editor, boolean selecting) {
		if (editor.caretRow * 640340333 > 0) {
			setCaret(editor, Buffer3.offsetByLines(editor.buffer, 640340333 * editor.caretRow, -1, (byte) 17), selecting,
					(short) -3800);
		}
	}

	/**
	 * Backspace, the same steps as deleteAtCursor.
	 */
	public void deleteLineBackspace() {
		if (!deleteSelection(this, (short) 5379) && caretRow * 640340333 > 0) {
			int caret = Buffer3.deleteCharAt(buffer, caretRow * 640340333 - 1, (byte) -74);
			notifyListener(142523063);
			setSelection(this, caret, caret, (byte) -123);
		}
	}

	/**
	 * Main word scan used by navigation, deletion and pointer selection. Start is just after the
	 * nearest separator before index, end the nearest separator at or after it, defaulting to 0
	 * and the text length. In "foo bar" index 5 gives (4, 7), while index 3, on the space, gives
	 * (0, 3) because the end scan stops at once. The check must be 0 or it throws whenever a loop
	 * runs.
	 */
	public static Point findWordBoundsStatic(TextEditor editor, int index, byte check) {
		if (editor == null) {
			return editor.findWordBoundsHint(index, check);
		}
		try {
			int textLength = editor.buffer.length(-1241815753);
			int wordStart = 0;
			int wordEnd = textLength;
			int back = index;
			while (back > 0) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				if (!editor.isWordSeparator(editor.buffer.glyphAt(back - 1, -1988518333).character, -345396523)) {
					back--;
					continue;
				}
				if (check != 0) {
					throw new IllegalStateException();
				}
				wordStart = back;
				break;
			}
			int forward = index;
			while (forward < textLength) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				if (!editor.isWordSeparator(editor.buffer.glyphAt(forward, 811322322).character, -345396523)) {
					forward++;
					continue;
				}
				if (check != 0) {
					throw new IllegalStateException();
				}
				wordEnd = forward;
				break;
			}
			return new Point(wordStart, wordEnd);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.co(" + ')');
		}
	}

	/**
	 * Forward delete: the selection if any, else the character after the caret; nothing at the
	 * text end.
	 */
	public void deleteSelectionEnd() {
		if (!deleteSelection(this, (short) -18306) && 640340333 * caretRow < buffer.length(-2054672000)) {
			int caret = Buffer3.deleteCharAt(buffer, 640340333 * caretRow, (byte) -60);
			notifyListener(936165203);
			setSelection(this, caret, caret, (byte) -1);
		}
	}

	/**
	 * Returns the value last stored by setMargin or setMarkerRow.
	 */
	public int getEnterMode(int check) {
		try {
			return markerRow * -822500177;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cp(" + ')');
		}
	}

	/**
	 * Deletes the selection if any, else the word before the caret, as deleteWordBackward does.
	 */
	public void deleteLineEnd() {
		if (!deleteSelection(this, (short) 2791) && 640340333 * caretRow > 0) {
			Point bounds = findWordBoundsStatic(this, caretRow * 640340333 - 1, (byte) 0);
			int caret = buffer.deleteRange((Integer) bounds.first, caretRow * 640340333, -44565259);
			notifyListener(619351349);
			setSelection(this, caret, caret, (byte) -64);
		}
	}

	void tickCounter() {
		blinkTicks = 919975936 * ((blinkTicks * 295197974 + 1) % 1831048546);
		if (238565229 * clickCount > 0) {
			clickCount -= 242440136;
		}
	}

	/**
	 * True when focused and in the first 30 ticks of the 60-tick blink cycle, so the caret shows
	 * half the time. A check of 4 or more throws on the focused paths.
	 */
	public boolean isCursorBlinkOn(byte check) {
		try {
			if (isFocusedStatic(this, (byte) 26)) {
				if (check >= 4) {
					throw new IllegalStateException();
				}
				if (blinkTicks * -133057269 % 60 < 30) {
					if (check >= 4) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bb(" + ')');
		}
	}

	public int getRowIndexAlt() {
		return buffer.getShadowColor(1205057859);
	}

	/**
	 * Deletes the selection if any, else from the caret to the end of its word.
	 */
	public void deleteRowEnd() {
		if (!deleteSelection(this, (short) -4982) && 640340333 * caretRow < buffer.length(1794172188)) {
			Point bounds = findWordBoundsStatic(this, 640340333 * caretRow, (byte) 0);
			int caret = buffer.deleteRange(640340333 * caretRow, (Integer) bounds.second, -25253626);
			notifyListener(-98745061);
			setSelection(this, caret, caret, (byte) -91);
		}
	}

	/**
	 * Deletes the selected range and collapses onto the returned index; false when nothing is
	 * selected.
	 */
	boolean deleteToStart() {
		if (!hasSelection((byte) 72)) {
			return false;
		}
		int caret = buffer.deleteRange(caretCol * -2043137107, 640340333 * caretRow, 1234493505);
		notifyListener(-381311281);
		setSelection(this, caret, caret, (byte) -11);
		return true;
	}

	/**
	 * Selects the whole text, anchor at 0 and caret at the end.
	 */
	public void moveToStartAlt() {
		setSelection(this, 0, buffer.length(296229558), (byte) -33);
	}

	public void moveToEndAlt() {
		setSelection(this, 0, buffer.length(-890251139), (byte) -63);
	}

	public void moveToStartAltTwo() {
		setSelection(this, 0, buffer.length(-696571403), (byte) -46);
	}

	/**
	 * Same steps as setSelection without a check: raw storage while inactive, otherwise both ends
	 * clamped to the text length, the caret kept visible when it moved, and listener told of any
	 * change.
	 */
	public boolean setScrollFit(int start, int end) {
		if (!isActive(-1533726320)) {
			caretCol = -1363957723 * start;
			caretRow = -1815289755 * end;
			return false;
		}
		if (start > buffer.length(1407826293)) {
			start = buffer.length(625636012);
		}
		if (end > buffer.length(-1346786488)) {
			end = buffer.length(537268681);
		}
		boolean changed = caretCol * -2043137107 != start || end != 640340333 * caretRow;
		caretCol = start * -1363957723;
		if (end != caretRow * 640340333) {
			caretRow = -1815289755 * end;
			blinkTicks = 0;
			ensureCaretVisible((byte) 54);
		}
		if (changed && null != listener) {
			listener.onIndexChanged(65113427);
		}
		return changed;
	}

	/**
	 * Same steps as setScrollFit.
	 */
	public boolean setScrollFitAlt(int start, int end) {
		if (!isActive(-1508061524)) {
			caretCol = -1363957723 * start;
			caretRow = -1815289755 * end;
			return false;
		}
		if (start > buffer.length(-44372056)) {
			start = buffer.length(1088086258);
		}
		if (end > buffer.length(-202293120)) {
			end = buffer.length(-98472750);
		}
		boolean changed = caretCol * -2043137107 != start || end != 640340333 * caretRow;
		caretCol = start * -1363957723;
		if (end != caretRow * 640340333) {
			caretRow = -1815289755 * end;
			blinkTicks = 0;
			ensureCaretVisible((byte) 36);
		}
		if (changed && null != listener) {
			listener.onIndexChanged(1342844588);
		}
		return changed;
	}

	/**
	 * With a selection and no extension, collapses to the selection's right end; otherwise steps
	 * one character right, stopping at the text end.
	 */
	public void moveToWordRight(boolean selecting) {
		if (hasSelection((byte) 15) && !selecting) {
			setCaret(this, Math.max(-2043137107 * caretCol, caretRow * 640340333), selecting, (short) -7220);
		} else if (640340333 * caretRow < buffer.length(1332530790)) {
			setCaret(this, 1 + 640340333 * caretRow, selecting, (short) 3746);
		}
	}

	/**
	 * Moves the caret to the start of its line.
	 */
	public void moveCaretLineEnd(boolean selecting) {
		setCaret(this, (Integer) findLineBounds(caretRow * 640340333, (byte) 55).first, selecting, (short) -10874);
	}

	public void moveToDocumentStart(boolean selecting) {
		setCaret(this, 0, selecting, (short) 1707);
	}

	public void moveToDocumentStartAlt(boolean selecting) {
		setCaret(this, 0, selecting, (short) 8511);
	}

	/**
	 * Moves the caret to the end of the text.
	 */
	public void moveToPosition(boolean selecting) {
		setCaret(this, buffer.length(1869280973), selecting, (short) 404);
	}

	/**
	 * Returns the selection anchor.
	 */
	public int getSelectEnd() {
		return caretCol * -2043137107;
	}

	/**
	 * Returns the edited buffer's own character cap, as set by setMaxChars.
	 */
	public int getCount(int check) {
		try {
			return buffer.getMaxChars((byte) -1);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cf(" + ')');
		}
	}

	/**
	 * Range of the buffer from anchor to caret, the currently selected text.
	 */
	public TextRange getSelectionView(int check) {
		try {
			return Buffer3.range(buffer, caretCol * -2043137107, 640340333 * caretRow, -1966462889);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ba(" + ')');
		}
	}

	/**
	 * Same steps as moveToWordRight: collapse to the right end of a selection or step one
	 * character right.
	 */
	public void moveToWordLeft(boolean selecting) {
		if (hasSelection((byte) 41) && !selecting) {
			setCaret(this, Math.max(-2043137107 * caretCol, caretRow * 640340333), selecting, (short) 10538);
		} else if (640340333 * caretRow < buffer.length(1152914774)) {
			setCaret(this, 1 + 640340333 * caretRow, selecting, (short) 349);
		}
	}

	public static void tickCounterStatic(TextEditor editor) {
		editor.blinkTicks = -1708298589 * ((editor.blinkTicks * -133057269 + 1) % 1706170535);
		if (202070256 * editor.clickCount > 0) {
			editor.clickCount -= -1174705563;
		}
	}

	public static int getCountStatic(TextEditor editor) {
		return editor.buffer.getMaxChars((byte) -1);
	}

	/**
	 * Moves the caret to the start of the word before it; a caret at 0 stays.
	 */
	public void moveCaretLineEndAlt(boolean selecting) {
		if (caretRow * 640340333 > 0) {
			setCaret(this, (Integer) findWordBoundsStatic(this, 640340333 * caretRow - 1, (byte) 0).first, selecting,
					(short) -461);
		}
	}

	public void moveCaretLineStart(boolean selecting) {
		if (caretRow * 640340333 > 0) {
			setCaret(this, (Integer) findWordBoundsStatic(this, 640340333 * caretRow - 1, (byte) 0).first, selecting,
					(short) 19334);
		}
	}

	/**
	 * Moves the caret to the end of the word containing the character after it; a caret at the
	 * text end stays.
	 */
	public void moveCaretLineNext(boolean selecting) {
		if (640340333 * caretRow < buffer.length(-887326409)) {
			setCaret(this, (Integer) findWordBoundsStatic(this, 1 + caretRow * 640340333, (byte) 0).second, selecting,
					(short) -2568);
		}
	}

	/**
	 * Moves the caret to the end of the word holding the next character; the check must be
	 * -642656167 unless the caret is at the text end.
	 */
	public static void moveWordRight(TextEditor editor, boolean selecting, int check) {
		if (editor == null) {
			editor.setCaretRowAlt5(selecting, check);
		}
		try {
			if (640340333 * editor.caretRow < editor.buffer.length(967855654)) {
				if (check != -642656167) {
					throw new IllegalStateException();
				}
				setCaret(editor, (Integer) findWordBoundsStatic(editor, 1 + editor.caretRow * 640340333, (byte) 0).second,
						selecting, (short) -4259);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.be(" + ')');
		}
	}

	/**
	 * Alignment values must each be 0, 1 or 2; the check must be below -462437065 or the valid
	 * paths throw.
	 */
	public boolean trySelectAt(int horizontal, int vertical, int check) {
		try {
			boolean valid = true;
			if (horizontal >= 0) {
				if (check >= -462437065) {
					throw new IllegalStateException();
				}
				if (horizontal > 2) {
					valid = false;
				}
			} else {
				valid = false;
			}
			if (vertical < 0 || vertical > 2) {
				valid = false;
			}
			if (valid) {
				if (check >= -462437065) {
					throw new IllegalStateException();
				}
				return buffer.setAlignment(horizontal, vertical, -1482468137);
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.al(" + ')');
		}
	}

	/**
	 * Moves the caret up by linesPerPage lines; a caret at 0 stays.
	 */
	public void moveCaretLineEndNew(boolean selecting) {
		if (caretRow * 640340333 > 0) {
			int lines = linesPerPage(2033983119);
			setCaret(this, Buffer3.offsetByLines(buffer, caretRow * 640340333, -lines, (byte) 35), selecting,
					(short) 22710);
		}
	}

	/**
	 * Enforces the two text limits and returns whether anything was cut; an inactive editor is
	 * left alone. The character limit cuts first, e.g. a limit of 5 turns "abcdefg" into "abcde".
	 * The line limit then cuts from just before the offset of line maxLines + 1. A check of
	 * 867932261 throws on the active paths.
	 */
	public static boolean clampScrollPosition(TextEditor editor, int check) {
		if (editor == null) {
			return editor.applyHintFlags(check);
		}
		try {
			if (!editor.isActive(-1544016402)) {
				if (check == 867932261) {
					throw new IllegalStateException();
				}
				return false;
			}
			boolean changed = false;
			if (editor.buffer.length(1585636759) > editor.selectStart * -445684315) {
				if (check == 867932261) {
					throw new IllegalStateException();
				}
				editor.buffer.deleteRange(-445684315 * editor.selectStart, editor.buffer.length(1349658829), 566765078);
				changed = true;
			}
			int maxLines = editor.getRowCount((short) -24770);
			if (editor.buffer.lineCount((byte) 0) > maxLines) {
				if (check == 867932261) {
					throw new IllegalStateException();
				}
				int cut = Buffer3.offsetByLines(editor.buffer, 0, maxLines, (byte) 7) - 1;
				editor.buffer.deleteRange(cut, editor.buffer.length(-2033528274), 948903214);
				changed = true;
			}
			// Both selection ends are pulled inside the shorter text: with "abcde" left and the
			// caret at 7, the caret goes to 5.
			if (changed) {
				if (check == 867932261) {
					throw new IllegalStateException();
				}
				int end = editor.caretRow * 640340333;
				int start = -2043137107 * editor.caretCol;
				int length = editor.buffer.length(-216528285);
				if (editor.caretRow * 640340333 > length) {
					if (check == 867932261) {
						throw new IllegalStateException();
					}
					end = length;
				}
				if (editor.caretCol * -2043137107 > length) {
					if (check == 867932261) {
						throw new IllegalStateException();
					}
					start = length;
				}
				setSelection(editor, start, end, (byte) -65);
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ci(" + ')');
		}
	}

	/**
	 * Returns the character limit held in selectStart.
	 */
	public int getSelectStart() {
		return -445684315 * selectStart;
	}

	/**
	 * Moves the caret up by linesPerPage lines.
	 */
	public void moveCaretLineUp(boolean selecting) {
		if (caretRow * 640340333 > 0) {
			int lines = linesPerPage(2117533509);
			setCaret(this, Buffer3.offsetByLines(buffer, caretRow * 640340333, -lines, (byte) 56), selecting,
					(short) -990);
		}
	}

	/**
	 * Moves the caret down by linesPerPage lines unless it is at the text end.
	 */
	public void moveCaretLineDown(boolean selecting) {
		if (caretRow * 640340333 < buffer.length(-1516691188)) {
			int lines = linesPerPage(679424344);
			setCaret(this, Buffer3.offsetByLines(buffer, 640340333 * caretRow, lines, (byte) -54), selecting,
					(short) 7211);
		}
	}

	/**
	 * Moves the caret to the top edge of the view at the caret's own x.
	 */
	public void moveToPageTop(boolean selecting) {
		Point position = TextRange.positionOf(Buffer3.range(buffer, 0, caretRow * 640340333, -1376277308), 797449853);
		setCaret(this, Buffer3.indexAt(buffer, (Integer) position.first, 2139851407 * scrollY, (byte) 0), selecting,
				(short) 4151);
	}

	/**
	 * With a selection and no extension, collapses to the selection's left end; otherwise steps
	 * one character left, stopping at 0.
	 */
	public static void moveCaretLeftStatic(TextEditor editor, boolean selecting) {
		if (editor == null) {
			editor.getSelectionView2();
		}
		if (editor.hasSelection((byte) 29) && !selecting) {
			setCaret(editor, Math.min(-2043137107 * editor.caretCol, 640340333 * editor.caretRow), selecting,
					(short) 11333);
		} else if (editor.caretRow * 640340333 > 0) {
			setCaret(editor, 640340333 * editor.caretRow - 1, selecting, (short) 13636);
		}
	}

	/**
	 * Same press handling as applyPointer without the check argument. The word-select branches
	 * leave the click countdown unchanged; only plain presses restart it.
	 */
	public void pointerPressed(int x, int y, boolean wordSelect, boolean extend) {
		int index;
		if (!active) {
			index = 0;
		} else {
			int px = x + scrollX * 923206363;
			int py = y + scrollY * 2139851407;
			Point offset = getCaretPoint((byte) -108);
			index = Buffer3.indexAt(buffer, px - ((Integer) offset.first).intValue(),
					py - ((Integer) offset.second).intValue(), (byte) 0);
		}
		if (wordSelect && extend) {
			dragMode = -1017857043;
			Point bounds = findWordBoundsStatic(this, index, (byte) 0);
			selectRange(findWordBoundsStatic(this, anchorIndex * 729035921, (byte) 0), bounds, -1850557105);
		} else if (wordSelect) {
			dragMode = -1017857043;
			Point bounds = findWordBoundsStatic(this, index, (byte) 0);
			setSelection(this, ((Integer) bounds.first).intValue(), ((Integer) bounds.second).intValue(), (byte) -88);
			anchorIndex = ((Integer) bounds.first).intValue() * -228717455;
		} else if (extend) {
			setSelection(this, 729035921 * anchorIndex, index, (byte) -73);
		} else {
			// A second press on the anchor index within the countdown selects the word; a third,
			// with that word already selected, selects the line.
			if (clickCount * 238565229 > 0 && index == 729035921 * anchorIndex) {
				if (caretCol * -2043137107 == caretRow * 640340333) {
					dragMode = -1017857043;
					Point bounds = findWordBoundsStatic(this, index, (byte) 0);
					setSelection(this, ((Integer) bounds.first).intValue(), ((Integer) bounds.second).intValue(),
							(byte) -9);
				} else {
					dragMode = -2035714086;
					Point bounds = findLineBounds(index, (byte) 101);
					setSelection(this, ((Integer) bounds.first).intValue(), ((Integer) bounds.second).intValue(),
							(byte) -118);
				}
			} else {
				dragMode = 0;
				setSelection(this, index, index, (byte) -101);
				anchorIndex = index * -228717455;
			}
			clickCount = 697131997;
		}
	}

	/**
	 * Moves the caret to the bottom edge of the view at the caret's own x.
	 */
	public void pageDownAlt(boolean selecting) {
		Point position = TextRange.positionOf(Buffer3.range(buffer, 0, 640340333 * caretRow, -1197128393), -699100359);
		setCaret(this, Buffer3.indexAt(buffer, (Integer) position.first, 2139851407 * scrollY + viewY * 197343217, (byte) 0),
				selecting, (short) -3422);
	}

	/**
	 * Same steps as pageDownAlt.
	 */
	public void pageDownAlt2(boolean selecting) {
		Point position = TextRange.positionOf(Buffer3.range(buffer, 0, 640340333 * caretRow, -1756469569), 347746473);
		setCaret(this,
				Buffer3.indexAt(buffer, (Integer) position.first, 2139851407 * scrollY + viewY * 197343217, (byte) 0),
				selecting, (short) 6723);
	}

	/**
	 * Returns the focus flag.
	 */
	public static boolean isFocusedStatic(TextEditor editor, byte check) {
		if (editor == null) {
			editor.isEditableChecked(check);
		}
		try {
			return editor.focused;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bq(" + ')');
		}
	}

	/**
	 * Sets the receiver of selection changes.
	 */
	public void setListener(TileListener listener) {
		this.listener = listener;
	}

	/**
	 * Pointer-drag update by the current drag mode, as dragTo does.
	 */
	public void dragToAlt(int x, int y) {
		if (active && isFocusedStatic(this, (byte) 26)) {
			int px = x + 923206363 * scrollX;
			int py = y + 2139851407 * scrollY;
			Point offset = getCaretPoint((byte) -66);
			int index = Buffer3.indexAt(buffer, px - ((Integer) offset.first).intValue(),
					py - ((Integer) offset.second).intValue(), (byte) 0);
			switch (-1937188379 * dragMode) {
			case 0:
				setSelection(this, -2043137107 * caretCol, index, (byte) -88);
				break;
			case 1:
				selectRange(findWordBoundsStatic(this, 729035921 * anchorIndex, (byte) 0),
						findWordBoundsStatic(this, index, (byte) 0), -1997972020);
				break;
			case 2:
				selectRange(findLineBounds(anchorIndex * 729035921, (byte) 52), findLineBounds(index, (byte) 50),
						-1982314314);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Keeps only the characters the current mode accepts. The check must be below -1137595889 for
	 * any non-empty text; an empty string returns empty without testing it.
	 */
	public static String filterTextStatic(TextEditor editor, String text, int check) {
		if (editor == null) {
			return editor.filterTextChecked(text, check);
		}
		try {
			StringBuilder filteredBuilder = new StringBuilder(text.length());
			for (int index = 0; index < text.length(); index++) {
				if (check >= -1137595889) {
					throw new IllegalStateException();
				}
				char ch = text.charAt(index);
				if (editor.isAcceptedCharChecked(ch, (byte) 1)) {
					filteredBuilder.append(ch);
				}
			}
			return filteredBuilder.toString();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ck(" + ')');
		}
	}

	/**
	 * Copies then deletes the selection; nothing happens without one.
	 */
	public void cutSelectionAlt(Clipboard clipboard) {
		if (hasSelection((byte) 23)) {
			copySelection(clipboard, 187115210);
			deleteSelection(this, (short) -6098);
		}
	}

	public void dragToAlt2(int x, int y) {
		if (active && isFocusedStatic(this, (byte) 92)) {
			int px = x + 923206363 * scrollX;
			int py = y + 2139851407 * scrollY;
			Point offset = getCaretPoint((byte) -53);
			int index = Buffer3.indexAt(buffer, px - ((Integer) offset.first).intValue(),
					py - ((Integer) offset.second).intValue(), (byte) 0);
			switch (-1937188379 * dragMode) {
			case 0:
				setSelection(this, -1477431784 * caretCol, index, (byte) -47);
				break;
			case 1:
				selectRange(findWordBoundsStatic(this, 1379705669 * anchorIndex, (byte) 0),
						findWordBoundsStatic(this, index, (byte) 0), -1998632652);
				break;
			case 2:
				selectRange(findLineBounds(anchorIndex * 324057270, (byte) 119), findLineBounds(index, (byte) 25),
						-2087477326);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Moves the caret to the end of the text.
	 */
	public static void moveToTextEnd(TextEditor editor, boolean selecting, int check) {
		if (editor == null) {
			editor.moveToEndChecked(selecting, check);
			return;
		}
		try {
			setCaret(editor, editor.buffer.length(1948426885), selecting, (short) -21736);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bm(" + ')');
		}
	}

	/**
	 * Copies the selected text, skipping empty ranges and empty strings.
	 */
	public void copyToClipboardAlt(Clipboard clipboard) {
		TextRange selection = Buffer3.range(buffer, -2043137107 * caretCol, caretRow * 640340333, -1634150525);
		if (!selection.isEmpty(214475281)) {
			String text = selection.getText(1404047012);
			if (!text.isEmpty()) {
				clipboard.setContents(new StringSelection(text), null);
			}
		}
	}

	/**
	 * Copies the selected text, skipping empty ranges and empty strings.
	 */
	public void copyToClipboardAlt2(Clipboard clipboard) {
		TextRange selection = Buffer3.range(buffer, -2043137107 * caretCol, caretRow * 640340333, -2127721314);
		if (!selection.isEmpty(214475281)) {
			String text = selection.getText(-211098247);
			if (!text.isEmpty()) {
				clipboard.setContents(new StringSelection(text), null);
			}
		}
	}

	/**
	 * Scrolls just enough to keep a box around the caret in view: 10 units either side of the
	 * caret x and from 3 above its y to 3 below the line. With view width 100 at scrollX 0 and
	 * caret x 105, the box right edge is 115, so the target becomes 15; setViewOffset then clamps
	 * it. A check of 32 returns or throws when scrolling is needed.
	 */
	void ensureCaretVisible(byte check) {
		try {
			Point position = TextRange.positionOf(Buffer3.range(buffer, 0, caretRow * 640340333, -2089431043),
					-1701100379);
			int lineHeight = Buffer3.lineHeight(buffer, 1917156394);
			int left = ((Integer) position.first).intValue() - 10;
			int right = left + 20;
			int top = ((Integer) position.second).intValue() - 3;
			// Box height is the line height plus 6, from 3 units above the line top to 3 below its
			// bottom.
			int bottom = lineHeight + (6 + top);
			int viewLeft = scrollX * 923206363;
			int viewRight = -571991895 * viewX + viewLeft;
			int viewTop = 2139851407 * scrollY;
			int viewBottom = viewY * 197343217 + viewTop;
			int targetX = 923206363 * scrollX;
			int targetY = scrollY * 2139851407;
			if (left < viewLeft) {
				if (check == 32) {
					return;
				}
				targetX = left;
			} else if (right > viewRight) {
				if (check == 32) {
					throw new IllegalStateException();
				}
				targetX = right - viewX * -571991895;
			}
			if (top < viewTop) {
				targetY = top;
			} else if (bottom > viewBottom) {
				if (check == 32) {
					throw new IllegalStateException();
				}
				targetY = bottom - 197343217 * viewY;
			}
			setViewOffset(targetX, targetY, -666338893);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ct(" + ')');
		}
	}

	/**
	 * Copies then deletes the selection; nothing happens without one.
	 */
	public void cutSelectionAlt2(Clipboard clipboard) {
		if (hasSelection((byte) 99)) {
			copySelection(clipboard, 187115210);
			deleteSelection(this, (short) 13899);
		}
	}

	/**
	 * Sets the receiver of text-change notices.
	 */
	public static void setChangeListenerStatic(TextEditor editor, TileListener changeListener, byte check) {
		if (editor == null) {
			editor.setChangeListenerChecked(changeListener, check);
			return;
		}
		try {
			editor.changeListener = changeListener;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bu(" + ')');
		}
	}

	/**
	 * Same steps as typeChar; refused characters leave everything unchanged and the result is
	 * still true.
	 */
	public boolean typeCharAlt(int ch) {
		if (isAcceptedCharChecked(ch, (byte) 1)) {
			deleteSelection(this, (short) -12422);
			InsertResult result = Buffer3.insertChar(buffer, (char) ch, 640340333 * caretRow, lastSelect * 52796115,
					(byte) -10);
			setSelection(this, result.getCaret((byte) 102), result.getCaret((byte) 114), (byte) -105);
			clampScrollPosition(this, -468180323);
			notifyListener(830809662);
		}
		return true;
	}

	/**
	 * Pastes string clipboard content at the caret after filtering it by mode. Filtering runs
	 * before deleteSelection, so if reading the clipboard fails the selection is kept; the
	 * inserted text replaces the selection, the caret goes where the insertion says, and limits
	 * are enforced.
	 */
	public void pasteFromClipboard(Clipboard clipboard) {
		Transferable contents = clipboard.getContents(null);
		if (null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String text = filterTextStatic(this, (String) contents.getTransferData(DataFlavor.stringFlavor),
						-1169973270);
				deleteSelection(this, (short) 8730);
				InsertResult result = buffer.insertText(text, caretRow * 640340333, 52796115 * lastSelect, -1297742907);
				setSelection(this, result.getCaret((byte) 106), result.getCaret((byte) 107), (byte) -105);
				clampScrollPosition(this, -1864215764);
				notifyListener(-360052435);
			} catch (Exception exception) {
				// unreadable clipboard content is ignored
			}
		}
	}

	/**
	 * Deletes the text between anchor and caret, e.g. anchor 2 and caret 5 in "abcdefg" leaves
	 * "abfg", tells the change listener and collapses the selection on the index deleteRange
	 * returns. Returns false with no side effects when nothing is selected.
	 */
	public static boolean deleteSelection(TextEditor editor, short check) {
		if (editor == null) {
			editor.deleteSelectionAlt(check);
		}
		try {
			if (!editor.hasSelection((byte) 39)) {
				return false;
			}
			int caret = editor.buffer.deleteRange(editor.caretCol * -2043137107, 640340333 * editor.caretRow, 1339343304);
			editor.notifyListener(573747586);
			setSelection(editor, caret, caret, (byte) -101);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ao(" + ')');
		}
	}

	/**
	 * Same paste steps as pasteFromClipboard.
	 */
	public void pasteFromClipboardAlt(Clipboard clipboard) {
		Transferable contents = clipboard.getContents(null);
		if (null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String text = filterTextStatic(this, (String) contents.getTransferData(DataFlavor.stringFlavor),
						-1731582606);
				deleteSelection(this, (short) -16764);
				InsertResult result = buffer.insertText(text, caretRow * 640340333, 52796115 * lastSelect, -1429707221);
				setSelection(this, result.getCaret((byte) 100), result.getCaret((byte) 124), (byte) -55);
				clampScrollPosition(this, -1222530662);
				notifyListener(-21569185);
			} catch (Exception exception) {
				// unreadable clipboard content is ignored
			}
		}
	}

	/**
	 * Scrolls up one line height, stopping at 0.
	 */
	public void scrollPageUp() {
		scrollY = Math.max(0, 2139851407 * scrollY - Buffer3.lineHeight(buffer, 1917156394)) * -1434954641;
	}

	/**
	 * Stores editable and keeps focus only when editing stays on; a check of -1830227397 throws on
	 * the editable paths.
	 */
	public void setEditable(boolean editable, int check) {
		try {
			this.editable = editable;
			boolean keepFocus;
			if (editable) {
				if (check == -1830227397) {
					throw new IllegalStateException();
				}
				if (focused) {
					if (check == -1830227397) {
						throw new IllegalStateException();
					}
					keepFocus = true;
				} else {
					keepFocus = false;
				}
			} else {
				keepFocus = false;
			}
			focused = keepFocus;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.az(" + ')');
		}
	}

	public void scrollPageUpAlt() {
		scrollY = Math.max(0, 2139851407 * scrollY - Buffer3.lineHeight(buffer, 1917156394)) * -1434954641;
	}

	/**
	 * Forward delete: the selection if any, else the character after the caret.
	 */
	public void deleteForward() {
		if (!deleteSelection(this, (short) -7743) && 640340333 * caretRow < buffer.length(1567653290)) {
			int caret = Buffer3.deleteCharAt(buffer, 640340333 * caretRow, (byte) -2);
			notifyListener(899800312);
			setSelection(this, caret, caret, (byte) -86);
		}
	}

	/**
	 * Scrolls up one line height, stopping at 0.
	 */
	public static void scrollPageUpStatic(TextEditor editor) {
		editor.scrollY = Math.max(0, 2139851407 * editor.scrollY - Buffer3.lineHeight(editor.buffer, 1917156394))
				* -1434954641;
	}

	/**
	 * Returns whether the buffers are attached and the editor active.
	 */
	public static boolean isActiveStatic(TextEditor editor) {
		if (editor == null) {
			return editor.isEditableAlt3();
		}
		return editor.active;
	}

	public void setChangeListenerAlt(TileListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setChangeListenerAlt2(TileListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * Same steps as typeChar; when the character is accepted, the check must be below -1835819208
	 * or it throws before changing anything.
	 */
	public boolean typeCharChecked(int ch, int check) {
		try {
			if (isAcceptedCharChecked(ch, (byte) 1)) {
				if (check >= -1835819208) {
					throw new IllegalStateException();
				}
				deleteSelection(this, (short) -7015);
				InsertResult result = Buffer3.insertChar(buffer, (char) ch, 640340333 * caretRow, lastSelect * 52796115,
						(byte) -57);
				setSelection(this, result.getCaret((byte) 101), result.getCaret((byte) 94), (byte) -114);
				clampScrollPosition(this, -10078237);
				notifyListener(483883550);
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.aa(" + ')');
		}
	}

	/**
	 * True when anchor and caret differ.
	 */
	boolean isDirty() {
		return caretRow * 640340333 != -2043137107 * caretCol;
	}

	/**
	 * Returns the character limit held in selectStart.
	 */
	public static int getSelectionViewStatic(TextEditor editor, byte check) {
		if (editor == null) {
			return editor.getSelectBeginFlag(check);
		}
		try {
			return -445684315 * editor.selectStart;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cs(" + ')');
		}
	}

	public Buffer3 getTextBuffer() {
		return buffer;
	}

	public Buffer3 getTextBufferAlt() {
		return buffer;
	}

	public Buffer3 getHintBufferAlt() {
		return hintBuffer;
	}

	public Buffer3 getHintBufferAlt2() {
		return hintBuffer;
	}

	/**
	 * Stores value in markerRow, read back by getEnterMode.
	 */
	public void setMarkerRow(int value) {
		markerRow = value * 418656847;
	}

	/**
	 * Range of the buffer from anchor to caret.
	 */
	public TextRange getSelectionView2() {
		return Buffer3.range(buffer, caretCol * -2043137107, 640340333 * caretRow, -2077982078);
	}

	public TextRange getSelectionViewAlt() {
		return Buffer3.range(buffer, caretCol * -2043137107, 640340333 * caretRow, -1420838353);
	}

	/**
	 * Same activation as attachBuffer: both buffers attached, stored scroll and selection
	 * re-clamped with the plain | so each runs, then limits enforced.
	 */
	public static boolean attachBufferStatic(TextEditor editor, Graphics graphics) {
		if (editor == null) {
			return editor.attachBufferAlt2(graphics);
		}
		boolean wasInactive = !editor.active;
		Buffer3.attach(editor.buffer, graphics, -513243250);
		Buffer3.attach(editor.hintBuffer, graphics, -579389822);
		editor.active = true;
		boolean attached = wasInactive
				| editor.setViewOffset(923206363 * editor.scrollX, editor.scrollY * 2139851407, -1262171891)
				| setSelection(editor, editor.caretCol * -2043137107, 640340333 * editor.caretRow, (byte) -56);
		if (clampScrollPosition(editor, -1263842963)) {
			editor.notifyListener(969351712);
			attached = true;
		}
		return attached;
	}

	/**
	 * Stores a new view size and re-clamps the scroll offset; returns true if either changed.
	 */
	public static boolean setCaretPointStatic(TextEditor editor, int width, int height) {
		boolean changed = width != editor.viewX * -571991895 || 197343217 * editor.viewY != height;
		editor.viewX = 799673241 * width;
		editor.viewY = height * -2055284463;
		return changed | editor.setViewOffset(923206363 * editor.scrollX, editor.scrollY * 2139851407, -1392073106);
	}

	/**
	 * Sets the character limit and enforces it; true with a change notification only when text was
	 * cut.
	 */
	public static boolean getBlinkStaticRef(TextEditor editor, int value) {
		if (editor == null) {
			editor.findWordBounds(value);
		}
		editor.selectStart = -787940819 * value;
		if (clampScrollPosition(editor, 1367104497)) {
			editor.notifyListener(1430850573);
			return true;
		}
		return false;
	}

	/**
	 * Moves the caret to the bottom edge of the view at the caret's own x.
	 */
	public void scrollPageDown(boolean selecting, byte check) {
		try {
			Point position = TextRange.positionOf(Buffer3.range(buffer, 0, 640340333 * caretRow, -1682272832),
					331985012);
			setCaret(this,
					Buffer3.indexAt(buffer, (Integer) position.first, 2139851407 * scrollY + viewY * 197343217, (byte) 0),
					selecting, (short) 11711);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.by(" + ')');
		}
	}

	/**
	 * Moves the caret one line down via offsetByLines unless it is at the text end; a check of
	 * 1008019788 throws.
	 */
	public static void moveDown(TextEditor editor, boolean selecting, int check) {
		if (editor == null) {
			editor.setCaretRowAlt7(selecting, check);
		}
		try {
			if (640340333 * editor.caretRow < editor.buffer.length(-395116985)) {
				if (check == 1008019788) {
					throw new IllegalStateException();
				}
				setCaret(editor, Buffer3.offsetByLines(editor.buffer, editor.caretRow * 640340333, 1, (byte) 67), selecting,
						(short) -3147);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bh(" + ')');
		}
	}

	public boolean isFocusedState() {
		return focused;
	}

	/**
	 * Requests focus, granted only while editable; losing focus collapses the selection. Returns
	 * whether the focus flag flipped.
	 */
	public boolean updateFocusedAlt(boolean focus) {
		boolean newFocus = focus && editable;
		boolean stateWasChanged = focused != newFocus;
		focused = newFocus;
		if (!focused) {
			setSelection(this, 640340333 * caretRow, 640340333 * caretRow, (byte) -63);
		}
		return stateWasChanged;
	}

	/**
	 * With a selection and no extension, collapses to the selection's right end; otherwise steps
	 * one character right. The check must be 249 or it throws on those paths.
	 */
	public void moveRight(boolean selecting, short check) {
		try {
			if (hasSelection((byte) 113)) {
				if (check != 249) {
					throw new IllegalStateException();
				}
				if (!selecting) {
					if (check != 249) {
						throw new IllegalStateException();
					}
					setCaret(this, Math.max(-2043137107 * caretCol, caretRow * 640340333), selecting, (short) -2427);
					return;
				}
			}
			if (640340333 * caretRow < buffer.length(968504257)) {
				if (check != 249) {
					throw new IllegalStateException();
				}
				setCaret(this, 1 + 640340333 * caretRow, selecting, (short) -7735);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bz(" + ')');
		}
	}

	/**
	 * Keeps only the characters the current mode accepts, in order.
	 */
	String filterTextAlt2(String text) {
		StringBuilder filteredBuilder = new StringBuilder(text.length());
		for (int index = 0; index < text.length(); index++) {
			char ch = text.charAt(index);
			if (isAcceptedCharChecked(ch, (byte) 1)) {
				filteredBuilder.append(ch);
			}
		}
		return filteredBuilder.toString();
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * Deletes the selection if any, else the word before the caret.
	 */
	public static void ensureCaretVisibleStatic(TextEditor editor) {
		if (editor == null) {
			editor.isFocusedAlt();
		}
		if (!deleteSelection(editor, (short) -23601) && 640340333 * editor.caretRow > 0) {
			Point bounds = findWordBoundsStatic(editor, editor.caretRow * 640340333 - 1, (byte) 0);
			int caret = editor.buffer.deleteRange((Integer) bounds.first, editor.caretRow * 640340333, -1995405246);
			editor.notifyListener(-369835689);
			setSelection(editor, caret, caret, (byte) -61);
		}
	}

	/**
	 * Returns whether editing is allowed.
	 */
	public boolean isEditableAlt() {
		return editable;
	}

	/**
	 * Returns the caret index.
	 */
	public int getCaretRow() {
		return 640340333 * caretRow;
	}

	/**
	 * Returns the selection anchor.
	 */
	public int getSelectionEnd() {
		return caretCol * -2043137107;
	}

	public int getRowCountAlt() {
		return buffer.getTextColor(2048538097);
	}

	/**
	 * Copies then deletes the selection; nothing happens without one.
	 */
	public static void getSelectionViewAltStatic(TextEditor editor, Clipboard clipboard) {
		if (editor == null) {
			editor.tickCounter();
			return;
		}
		if (editor.hasSelection((byte) 32)) {
			editor.copySelection(clipboard, 187115210);
			deleteSelection(editor, (short) -12095);
		}
	}

	/**
	 * Returns the active flag.
	 */
	public boolean isFocusedAlt2() {
		return active;
	}

	/**
	 * Requests focus, granted only while editable; losing focus collapses the selection.
	 */
	public boolean updateFocusedAlt2(boolean focus) {
		boolean newFocus = focus && editable;
		boolean stateWasChanged = focused != newFocus;
		focused = newFocus;
		if (!focused) {
			setSelection(this, 640340333 * caretRow, 640340333 * caretRow, (byte) -62);
		}
		return stateWasChanged;
	}

	public int getOffsetYAlt() {
		return scrollY * 2139851407;
	}

	public static void setChangeListenerStatic2(TextEditor editor, TileListener changeListener) {
		if (editor == null) {
			editor.isFocused();
		}
		editor.changeListener = changeListener;
	}

	public int getMarginValueAlt() {
		return markerRow * -822500177;
	}

	/**
	 * Returns the edited buffer's line limit.
	 */
	public int getRowCountFromBuffer() {
		return buffer.getMaxLines((byte) -48);
	}

	/**
	 * Reads the edited buffer's line limit, as getRowCount does.
	 */
	public int getRowCountFromHint() {
		return buffer.getMaxLines((byte) -71);
	}

	/**
	 * With a selection and no extension, collapses to its left end; otherwise steps one character
	 * left.
	 */
	public void moveCaretLeftAlt(boolean selecting) {
		if (hasSelection((byte) 54) && !selecting) {
			setCaret(this, Math.min(-2043137107 * caretCol, 640340333 * caretRow), selecting, (short) 21999);
		} else if (caretRow * 640340333 > 0) {
			setCaret(this, 640340333 * caretRow - 1, selecting, (short) 196);
		}
	}

	public int getSelectBeginAlt() {
		return -445684315 * selectStart;
	}

	public int getSelectBeginAlt2() {
		return -445684315 * selectStart;
	}

	/**
	 * Returns the editable flag.
	 */
	public boolean isCursorInBounds(int check) {
		try {
			return editable;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bg(" + ')');
		}
	}

	/**
	 * Returns the caret index.
	 */
	public static int getCaretRowStatic(TextEditor editor, byte check) {
		if (editor == null) {
			return editor.getCaretRowAlt(check);
		}
		try {
			return 640340333 * editor.caretRow;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cd(" + ')');
		}
	}

	/**
	 * Copies the text between anchor and caret. The check must be 187115210 or the copy is
	 * skipped; an empty range or empty text leaves the clipboard alone.
	 */
	public void copySelection(Clipboard clipboard, int check) {
		try {
			TextRange selection = Buffer3.range(buffer, -2043137107 * caretCol, caretRow * 640340333, -1797082984);
			if (!selection.isEmpty(214475281)) {
				if (check != 187115210) {
					return;
				}
				String text = selection.getText(1718083808);
				if (!text.isEmpty()) {
					clipboard.setContents(new StringSelection(text), null);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bo(" + ')');
		}
	}

	/**
	 * Same paste steps as pasteFromClipboard; a check of 8 throws once string content is found.
	 */
	public void paste(Clipboard clipboard, byte check) {
		try {
			Transferable contents = clipboard.getContents(null);
			if (null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				if (check == 8) {
					throw new IllegalStateException();
				}
				try {
					String text = filterTextStatic(this, (String) contents.getTransferData(DataFlavor.stringFlavor),
							-1235389954);
					deleteSelection(this, (short) -12400);
					InsertResult result = buffer.insertText(text, caretRow * 640340333, 52796115 * lastSelect, 1753355167);
					setSelection(this, result.getCaret((byte) 69), result.getCaret((byte) 121), (byte) -82);
					clampScrollPosition(this, -174231455);
					notifyListener(1314486839);
				} catch (Exception exception) {
					// unreadable clipboard content is ignored
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bt(" + ')');
		}
	}

	/**
	 * Stores value in markerRow.
	 */
	public void setMarginAlt(int value) {
		markerRow = value * 418656847;
	}

	/**
	 * Returns buffer.getTextColor.
	 */
	public int getRowCount2() {
		return buffer.getTextColor(2093791298);
	}

	/**
	 * Sets the edited buffer's line limit that the trim enforces.
	 */
	public void setRow2(int value) {
		buffer.setMaxLines(value, 818810431);
	}

	/**
	 * Range of the buffer from anchor to caret.
	 */
	public static TextRange getSelectionViewStaticRef(TextEditor editor) {
		if (editor == null) {
			editor.getSelectionEnd();
		}
		return Buffer3.range(editor.buffer, editor.caretCol * -2043137107, 640340333 * editor.caretRow, -2021016306);
	}

	void notifyListenerAlt() {
		if (null != changeListener) {
			changeListener.onIndexChanged(2134322961);
		}
	}

	/**
	 * Returns the selection anchor.
	 */
	public int getCaretColumn(int check) {
		try {
			return caretCol * -2043137107;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cc(" + ')');
		}
	}

	/**
	 * Current mode number, decoded from inputMode.
	 */
	public int getModeValue() {
		return inputMode * -135401855;
	}

	/**
	 * Forwards value to buffer.setShadowColor.
	 */
	public void setRowAlt(int value) {
		buffer.setShadowColor(value, -211521517);
	}

	/**
	 * Same steps as setInputMode; when filtering shortens the text, a check of -1964045357 throws
	 * before the text is replaced.
	 */
	public static boolean setTextWithMode(TextEditor editor, int mode, int check) {
		if (editor == null) {
			return editor.setCaretAt(mode, mode);
		}
		try {
			editor.inputMode = mode * -22785663;
			String text = editor.buffer.getText(-412369130);
			int oldLength = text.length();
			String filtered = filterTextStatic(editor, text, -1385931114);
			if (filtered.length() != oldLength) {
				if (check == -1964045357) {
					throw new IllegalStateException();
				}
				Buffer3.setText(editor.buffer, filtered, -497205565);
				editor.setViewOffset(editor.scrollX * 923206363, editor.scrollY * 2139851407, 402967440);
				clampScrollPosition(editor, 1933447237);
				editor.notifyListener(288674165);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ax(" + ')');
		}
	}

	/**
	 * Same caret move as setCaret without the check: extend from the anchor when selecting, else
	 * collapse at index.
	 */
	public static void setCaretRowFromTop(TextEditor editor, int index, boolean selecting) {
		if (editor == null) {
			editor.setMarginAlt(index);
		}
		if (selecting) {
			setSelection(editor, editor.caretCol * -2043137107, index, (byte) -73);
		} else {
			setSelection(editor, index, index, (byte) -9);
		}
	}

	public void setListenerAlt3(TileListener listener) {
		this.listener = listener;
	}

	/**
	 * True when the line limit allows more than one line.
	 */
	public boolean isMultiLineAlt2() {
		return getRowCount((short) -5887) > 1;
	}

	public boolean isMultiLineAlt() {
		return getRowCount((short) -3361) > 1;
	}

	public boolean isMultiLineAlt4() {
		return getRowCount((short) -8569) > 1;
	}

	public boolean isMultiLineAlt3() {
		return getRowCount((short) -25587) > 1;
	}

	/**
	 * True when anchor and caret differ.
	 */
	boolean hasPendingSelection() {
		return caretRow * 640340333 != -2043137107 * caretCol;
	}

	boolean hasPendingSelectionAlt2() {
		return caretRow * 640340333 != -2043137107 * caretCol;
	}

	boolean hasPendingSelectionAlt3() {
		return caretRow * 640340333 != -2043137107 * caretCol;
	}

	/**
	 * Sets the edited buffer's line limit.
	 */
	public void setCaretRowCount(int value, byte check) {
		try {
			buffer.setMaxLines(value, 505504688);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cr(" + ')');
		}
	}

	/**
	 * Extends from the anchor when selecting, else collapses both ends at index.
	 */
	void setCaretRowAlt(int index, boolean selecting) {
		if (selecting) {
			setSelection(this, caretCol * -2043137107, index, (byte) -19);
		} else {
			setSelection(this, index, index, (byte) -99);
		}
	}

	/**
	 * Same anchor-keeping selection between two bounds pairs as selectRange.
	 */
	void setCaretPointAlt(Point startPoint, Point endPoint) {
		if (((Integer) endPoint.first).intValue() < ((Integer) startPoint.first).intValue()) {
			setSelection(this, ((Integer) startPoint.second).intValue(), ((Integer) endPoint.first).intValue(), (byte) -47);
		} else {
			setSelection(this, ((Integer) startPoint.first).intValue(), ((Integer) endPoint.second).intValue(), (byte) -76);
		}
	}

	void setCaretPointAlt2(Point startPoint, Point endPoint) {
		if (((Integer) endPoint.first).intValue() < ((Integer) startPoint.first).intValue()) {
			setSelection(this, ((Integer) startPoint.second).intValue(), ((Integer) endPoint.first).intValue(), (byte) -88);
		} else {
			setSelection(this, ((Integer) startPoint.first).intValue(), ((Integer) endPoint.second).intValue(), (byte) -5);
		}
	}

	/**
	 * Replaces the text only when it differs from the current string, then re-clamps selection and
	 * scroll, enforces limits and tells the change listener. A check of -2078015903 throws on that
	 * path.
	 */
	public static boolean setTextIfChanged(TextEditor editor, String text, int check) {
		if (editor == null) {
			editor.setTextIfChangedAlt(text, check);
		}
		try {
			if (!editor.buffer.getText(-622235076).equals(text)) {
				if (check == -2078015903) {
					throw new IllegalStateException();
				}
				String filtered = filterTextStatic(editor, text, -1704911347);
				Buffer3.setText(editor.buffer, filtered, 1553253319);
				setSelection(editor, editor.caretCol * -2043137107, 640340333 * editor.caretRow, (byte) -27);
				editor.setViewOffset(923206363 * editor.scrollX, editor.scrollY * 2139851407, 462950948);
				clampScrollPosition(editor, 1065734310);
				editor.notifyListener(-416511839);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.av(" + ')');
		}
	}

	/**
	 * Line bounds by the newline scan: just after the previous newline, up to the next one.
	 */
	Point findLineBoundsAlt(int index) {
		int length = buffer.length(-507684124);
		int lineStart = 0;
		int lineEnd = length;
		for (int pos = index; pos > 0; pos--) {
			if (buffer.glyphAt(pos - 1, 1112231734).character == '\n') {
				lineStart = pos;
				break;
			}
		}
		for (int pos = index; pos < length; pos++) {
			if (buffer.glyphAt(pos, 403174450).character == '\n') {
				lineEnd = pos;
				break;
			}
		}
		return new Point(lineStart, lineEnd);
	}

	/**
	 * Word bounds by the separator scan, as findWordBounds.
	 */
	Point findWordBoundsAlt(int index) {
		int length = buffer.length(-1528251797);
		int start = 0;
		int end = length;
		for (int pos = index; pos > 0; pos--) {
			if (isWordSeparator(buffer.glyphAt(pos - 1, 276696740).character, -345396523)) {
				start = pos;
				break;
			}
		}
		for (int pos = index; pos < length; pos++) {
			if (isWordSeparator(buffer.glyphAt(pos, -414552471).character, -345396523)) {
				end = pos;
				break;
			}
		}
		return new Point(start, end);
	}

	public boolean isEditableAlt2() {
		return editable;
	}

	/**
	 * Negative max means no cap; sets both buffers' cap, then enforces limits, and a cut notifies
	 * the change listener and makes the result true.
	 */
	public boolean setCaretPointIndex(int max) {
		if (max < 0) {
			max = Integer.MAX_VALUE;
		}
		boolean changed = max == buffer.getMaxChars((byte) -1);
		buffer.setMaxChars(max, -1720395162);
		hintBuffer.setMaxChars(max, -1119748976);
		if (clampScrollPosition(this, -1701015632)) {
			notifyListener(192506598);
			changed = true;
		}
		return changed;
	}

	public boolean isFocusedAlt() {
		return focused;
	}

	/**
	 * Returns the edited buffer's line limit.
	 */
	public int getCountAlt() {
		return buffer.getMaxLines((byte) 36);
	}

	public boolean isFocusedAlt3() {
		return focused;
	}

	/**
	 * Moves the caret to index 0.
	 */
	public void moveToTextStart(boolean selecting, int check) {
		try {
			setCaret(this, 0, selecting, (short) -23552);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.aj(" + ')');
		}
	}

	/**
	 * Same caret-box scrolling as ensureCaretVisible without the check: 10 units either side and 3
	 * above and below the line, then setViewOffset clamps.
	 */
	void ensureCaretVisibleAlt() {
		Point position = TextRange.positionOf(Buffer3.range(buffer, 0, caretRow * 640340333, -1300746234), -1381511226);
		int lineHeight = Buffer3.lineHeight(buffer, 1917156394);
		int left = ((Integer) position.first).intValue() - 10;
		int right = left + 20;
		int top = ((Integer) position.second).intValue() - 3;
		int bottom = lineHeight + (6 + top);
		int viewLeft = scrollX * 923206363;
		int viewRight = -571991895 * viewX + viewLeft;
		int viewTop = 2139851407 * scrollY;
		int viewBottom = viewY * 197343217 + viewTop;
		int targetX = 923206363 * scrollX;
		int targetY = scrollY * 2139851407;
		if (left < viewLeft) {
			targetX = left;
		} else if (right > viewRight) {
			targetX = right - viewX * -571991895;
		}
		if (top < viewTop) {
			targetY = top;
		} else if (bottom > viewBottom) {
			targetY = bottom - 197343217 * viewY;
		}
		setViewOffset(targetX, targetY, -2026675038);
	}

	void notifyListenerAlt2() {
		if (null != changeListener) {
			changeListener.onIndexChanged(589617342);
		}
	}

	public void deactivateChecked(int check) {
		try {
			active = false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.an(" + ')');
		}
	}

	/**
	 * Starts editable, unfocused, inactive and in character-drag mode, with caret, anchor and
	 * scroll at 0. selectStart and lastSelect start at nonzero scaled values, and both buffers
	 * start with a limit of one line.
	 */
	TextEditor() {
		focused = false;
		editable = true;
		blinkTicks = 0;
		active = false;
		markerRow = 0;
		dragMode = 0;
		inputMode = 0;
		caretRow = 0;
		caretCol = 0;
		anchorIndex = 0;
		clickCount = 0;
		lastSelect = -576572763;
		selectStart = -1359542829;
		viewX = 0;
		viewY = 0;
		scrollX = 0;
		scrollY = 0;
		buffer.setMaxLines(1, 1795232109);
		hintBuffer.setMaxLines(1, 1642887191);
	}

	void notifyListenerAlt3() {
		if (null != changeListener) {
			changeListener.onIndexChanged(-884638642);
		}
	}

	void notifyListenerAlt4() {
		if (null != changeListener) {
			changeListener.onIndexChanged(671838725);
		}
	}

	/**
	 * Replaces only the hint buffer's text and returns true.
	 */
	boolean setCaretPointStringAlt(String text) {
		Buffer3.setText(hintBuffer, text, -1822996822);
		return true;
	}

	/**
	 * Stores a new view size and re-clamps the scroll offset; returns true if either changed. A
	 * check of 126 throws when the width is unchanged.
	 */
	public boolean setViewSize(int width, int height, byte check) {
		try {
			boolean changed;
			if (width == viewX * -571991895) {
				if (check == 126) {
					throw new IllegalStateException();
				}
				if (197343217 * viewY == height) {
					changed = false;
				} else {
					if (check == 126) {
						throw new IllegalStateException();
					}
					changed = true;
				}
			} else {
				changed = true;
			}
			boolean result = changed;
			viewX = 799673241 * width;
			viewY = height * -2055284463;
			return result | setViewOffset(923206363 * scrollX, scrollY * 2139851407, -527485796);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.aw(" + ')');
		}
	}

	void notifyListenerAlt5() {
		if (null != changeListener) {
			changeListener.onIndexChanged(-804659180);
		}
	}

	/**
	 * Resets the BackgroundSlots registered under id: every slot id becomes -1 and every flag 0.
	 * An id with no entry returns at once, and the check must be -1754011223 or the loop returns
	 * before resetting anything.
	 */
	static void clearBackground(int id, int check) {
		try {
			BackgroundSlots slots = (BackgroundSlots) BackgroundSlots.table.get(id);
			if (null == slots) {
				if (check != -1754011223) {
					throw new IllegalStateException();
				}
				return;
			}
			for (int index = 0; index < slots.ids.length; index++) {
				if (check != -1754011223) {
					return;
				}
				slots.ids[index] = -1;
				slots.flags[index] = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ae(" + ')');
		}
	}

	void tickBlinkAlt(int check) {
		try {
			viewY = -1708298589 * ((markerRow * -133057269 + 1) % 60);
			if (238565229 * selectStart > 0) {
				if (check != 261216131) {
					throw new IllegalStateException();
				}
				lastSelect = viewX - -1174705563;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ak(" + ')');
		}
	}

	public boolean setTextIfChangedAlt(String text, int check) {
		try {
			if (!buffer.getText(-622235076).equals(text)) {
				if (check == -2078015903) {
					throw new IllegalStateException();
				}
				String filtered = filterTextStatic(this, text, -1704911347);
				Buffer3.setText(hintBuffer, filtered, 1553253319);
				setSelection(this, clickCount * -2043137107, 640340333 * selectStart, (byte) -27);
				setViewOffset(923206363 * markerRow, inputMode * 2139851407, 462950948);
				clampScrollPosition(this, 1065734310);
				tickBlinkAlt(-416511839);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.av(" + ')');
		}
	}

	Point findWordBoundsHint(int index, byte check) {
		try {
			int textLength = hintBuffer.contentHeight(-1241815753);
			int wordStart = 0;
			int wordEnd = textLength;
			int back = index;
			while (back > 0) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				if (!isWordSeparator(buffer.glyphAt(back - 1, -1988518333).character, -345396523)) {
					back--;
					continue;
				}
				if (check != 0) {
					throw new IllegalStateException();
				}
				wordStart = back;
				break;
			}
			int forward = index;
			while (forward < textLength) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				if (!isWordSeparator(buffer.glyphAt(forward, 811322322).character, -345396523)) {
					forward++;
					continue;
				}
				if (check != 0) {
					throw new IllegalStateException();
				}
				wordEnd = forward;
				break;
			}
			return new Point(wordStart, wordEnd);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.co(" + ')');
		}
	}

	public boolean setCaretAt(int x, int y) {
		if (!setCaretPointIndex(-1547284172)) {
			dragMode = x * 241117523;
			blinkTicks = y * 1859100835;
			return false;
		}
		int oldX = scrollY * 923206363;
		int oldY = markerRow * 2139851407;
		int maxX = Math.max(0, hintBuffer.contentWidth(-1873427059) - viewX * -571991895 + 2);
		int maxY = Math.max(0, buffer.length(1559604767) - scrollX * 197343217 + 1);
		caretCol = Math.max(0, Math.min(maxX, x)) * -662485242;
		scrollX = Math.max(0, Math.min(maxY, y)) * 53852177;
		return oldX != blinkTicks * 1557146147 || oldY != 1025893955 * viewY;
	}

	public void ensureCaretVisibleHint(byte check) {
		try {
			Point position = TextRange.positionOf(Buffer3.range(hintBuffer, 0, viewX * 640340333, -2089431043),
					-1701100379);
			int lineHeight = Buffer3.lineHeight(hintBuffer, 1917156394);
			int left = ((Integer) position.second).intValue() - 10;
			int right = left + 20;
			int top = ((Integer) position.first).intValue() - 3;
			int bottom = lineHeight + (6 + top);
			int viewLeft = scrollY * 923206363;
			int viewRight = -571991895 * viewX + viewLeft;
			int viewTop = 2139851407 * anchorIndex;
			int viewBottom = viewY * 197343217 + viewTop;
			int targetX = 923206363 * blinkTicks;
			int targetY = scrollX * 2139851407;
			if (left < viewLeft) {
				if (check == 32) {
					return;
				}
				targetX = left;
			} else if (right > viewRight) {
				if (check == 32) {
					throw new IllegalStateException();
				}
				targetX = right - viewX * -571991895;
			}
			if (top < viewTop) {
				targetY = top;
			} else if (bottom > viewBottom) {
				if (check == 32) {
					throw new IllegalStateException();
				}
				targetY = bottom - 197343217 * clickCount;
			}
			setViewOffset(targetX, targetY, -666338893);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ct(" + ')');
		}
	}

	/**
	 * Same caret-box scrolling as ensureCaretVisible for a given editor: a box 20 units wide
	 * around the caret x and 3 units beyond the line top and bottom is brought into view, then
	 * clamped by setViewOffset.
	 */
	public static void scrollToCaretStatic(TextEditor editor) {
		Point position = TextRange.positionOf(Buffer3.range(editor.buffer, 0, editor.caretRow * 640340333, -2094328167),
				315620174);
		int lineHeight = Buffer3.lineHeight(editor.buffer, 1917156394);
		int left = ((Integer) position.first).intValue() - 10;
		int right = left + 20;
		int top = ((Integer) position.second).intValue() - 3;
		int bottom = lineHeight + (6 + top);
		int viewLeft = editor.scrollX * 923206363;
		int viewRight = -571991895 * editor.viewX + viewLeft;
		int viewTop = 2139851407 * editor.scrollY;
		int viewBottom = editor.viewY * 197343217 + viewTop;
		int targetX = 923206363 * editor.scrollX;
		int targetY = editor.scrollY * 2139851407;
		if (left < viewLeft) {
			targetX = left;
		} else if (right > viewRight) {
			targetX = right - editor.viewX * -571991895;
		}
		if (top < viewTop) {
			targetY = top;
		} else if (bottom > viewBottom) {
			targetY = bottom - 197343217 * editor.viewY;
		}
		editor.setViewOffset(targetX, targetY, -1380383382);
	}

	boolean deleteSelectionAlt(short check) {
		try {
			if (!hasSelection((byte) 39)) {
				return false;
			}
			int caret = buffer.deleteRange(clickCount * -2043137107, 640340333 * selectStart, 1339343304);
			tickBlinkAlt(573747586);
			setSelection(this, caret, caret, (byte) -101);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ao(" + ')');
		}
	}

	public void setChangeListenerChecked(TileListener changeListener, byte check) {
		try {
			this.changeListener = changeListener;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bu(" + ')');
		}
	}

	public void setCaretRowAlt6(boolean selecting, int check) {
		try {
			setCaret(this, (Integer) findLineBounds(selectStart * 640340333, (byte) 31).second, selecting, (short) -11632);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.at(" + ')');
		}
	}

	public int getModeAlt(byte check) {
		try {
			return anchorIndex * -135401855;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ca(" + ')');
		}
	}

	/**
	 * Central selection setter. While inactive it stores start and end raw and returns false.
	 * Otherwise both are clamped to the text length: start 3 and end 9 over 6 characters store 3
	 * and 6. It returns whether either end changed, and tells listener if so. A check of 1 or more
	 * throws on the active paths.
	 */
	public static boolean setSelection(TextEditor editor, int start, int end, byte check) {
		if (editor == null) {
			return editor.setSelectionAlt(start, start, check);
		}
		try {
			if (!editor.isActive(-1306975246)) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				editor.caretCol = -1363957723 * start;
				editor.caretRow = -1815289755 * end;
				return false;
			}
			if (start > editor.buffer.length(-1646371582)) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				start = editor.buffer.length(1865678489);
			}
			if (end > editor.buffer.length(-21298904)) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				end = editor.buffer.length(-1908921210);
			}
			boolean different;
			// Change detection compares the clamped values with the stored ones, so moving only
			// the anchor still counts as a change.
			if (editor.caretCol * -2043137107 == start) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				if (end == 640340333 * editor.caretRow) {
					different = false;
				} else {
					if (check >= 1) {
						throw new IllegalStateException();
					}
					different = true;
				}
			} else {
				different = true;
			}
			boolean changed = different;
			editor.caretCol = start * -1363957723;
			// Only a caret move restarts the blink and scrolls the caret into view; moving just
			// the anchor leaves the view where it is.
			if (end != editor.caretRow * 640340333) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				editor.caretRow = -1815289755 * end;
				editor.blinkTicks = 0;
				editor.ensureCaretVisible((byte) 5);
			}
			if (changed && null != editor.listener) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				editor.listener.onIndexChanged(921543824);
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ap(" + ')');
		}
	}

	public void moveToEndChecked(boolean selecting, int check) {
		try {
			if (640340333 * inputMode < hintBuffer.length(967855654)) {
				if (check != -642656167) {
					throw new IllegalStateException();
				}
				setCaret(this, (Integer) findWordBoundsStatic(this, 1 + viewY * 640340333, (byte) 0).second, selecting,
						(short) -4259);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.be(" + ')');
		}
	}

	public void setCaretRowAlt4(boolean selecting, int check) {
		try {
			if (clickCount * 640340333 > 0) {
				if (check == 65280) {
					throw new IllegalStateException();
				}
				int lines = linesPerPage(509957812);
				setCaret(this, Buffer3.offsetByLines(hintBuffer, viewX * 640340333, -lines, (byte) -50), selecting,
						(short) 8929);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bk(" + ')');
		}
	}

	/**
	 * Sets the receiver of selection changes.
	 */
	public static void setListenerStatic(TextEditor editor, TileListener listener, int check) {
		if (editor == null) {
			editor.setListenerChecked(listener, check);
			return;
		}
		try {
			editor.listener = listener;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bn(" + ')');
		}
	}

	/**
	 * Backspace: deletes the selection if any, else the character before the caret; a caret at 0
	 * does nothing. Without a selection, a check of 1 or more throws.
	 */
	public static void deleteBackward(TextEditor editor, byte check) {
		if (editor == null) {
			editor.ensureCaretVisibleHint(check);
		}
		try {
			if (!deleteSelection(editor, (short) 9290)) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				if (editor.caretRow * 640340333 > 0) {
					int caret = Buffer3.deleteCharAt(editor.buffer, editor.caretRow * 640340333 - 1, (byte) -128);
					editor.notifyListener(81479532);
					setSelection(editor, caret, caret, (byte) -22);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ai(" + ')');
		}
	}

	public void setCaretRowAlt5(boolean selecting, int check) {
		try {
			if (640340333 * dragMode < hintBuffer.contentHeight(967855654)) {
				if (check != -642656167) {
					throw new IllegalStateException();
				}
				setCaret(this, (Integer) findWordBoundsStatic(this, 1 + blinkTicks * 640340333, (byte) 0).second, selecting,
						(short) -4259);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.be(" + ')');
		}
	}

	public void setCaretRowAlt7(boolean selecting, int check) {
		try {
			if (caretCol * 640340333 > 0) {
				if (check == 65280) {
					throw new IllegalStateException();
				}
				int lines = linesPerPage(509957812);
				setCaret(this, Buffer3.offsetByLines(hintBuffer, selectStart * 640340333, -lines, (byte) -50), selecting,
						(short) 8929);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bk(" + ')');
		}
	}

	public void setListenerChecked(TileListener listener, int check) {
		try {
			this.listener = listener;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bn(" + ')');
		}
	}

	public boolean isEditableChecked(byte check) {
		try {
			return editable;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bq(" + ')');
		}
	}

	public int getCaretRowAlt(byte check) {
		try {
			return viewX * -135401855;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ca(" + ')');
		}
	}

	public int getSelectBeginFlag(byte check) {
		try {
			return -445684315 * scrollY;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cs(" + ')');
		}
	}

	/**
	 * Sets the scroll offset: stored raw while inactive, otherwise x is clamped to [0, content
	 * width - view width + 2] and y to [0, content height - view height + 1]. Returns whether
	 * either axis moved.
	 */
	public static boolean setScrollOffsetStatic(TextEditor editor, int x, int y) {
		if (editor == null) {
			return editor.isMultiLineAlt2();
		}
		if (!editor.isActive(-1547284172)) {
			editor.scrollX = x * 241117523;
			editor.scrollY = y * -1434954641;
			return false;
		}
		int oldX = editor.scrollX * 923206363;
		int oldY = editor.scrollY * 2139851407;
		int maxX = Math.max(0, editor.buffer.contentWidth(-1873427059) - editor.viewX * -571991895 + 2);
		int maxY = Math.max(0, editor.buffer.contentHeight(1559604767) - editor.viewY * 197343217 + 1);
		editor.scrollX = Math.max(0, Math.min(maxX, x)) * 241117523;
		editor.scrollY = Math.max(0, Math.min(maxY, y)) * -1434954641;
		return oldX != editor.scrollX * 923206363 || oldY != 2139851407 * editor.scrollY;
	}

	/**
	 * Forwards value to buffer.setTextColor.
	 */
	public void setRowIndexAlt(int value, int unused) {
		try {
			buffer.setTextColor(value, -211521517);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cw(" + ')');
		}
	}

	/**
	 * Keeps only the characters the current mode accepts; for non-empty text the check must be
	 * below -1137595889.
	 */
	String filterTextChecked(String text, int check) {
		try {
			StringBuilder filteredBuilder = new StringBuilder(text.length());
			for (int index = 0; index < text.length(); index++) {
				if (check >= -1137595889) {
					throw new IllegalStateException();
				}
				char ch = text.charAt(index);
				if (isAcceptedCharChecked(ch, (byte) 1)) {
					filteredBuilder.append(ch);
				}
			}
			return filteredBuilder.toString();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.ck(" + ')');
		}
	}

	/**
	 * Passes flags to hintBuffer, then enforces the edited buffer's limits; returns true only when
	 * that trim cut text.
	 */
	boolean applyHintFlags(int flags) {
		hintBuffer.setTextFlags(flags, (byte) -3);
		if (clampScrollPosition(this, -1892537718)) {
			tickBlinkAlt(1524859490);
			return true;
		}
		return false;
	}

	void setCaretAlt(int index, boolean selecting, short check) {
		try {
			if (selecting) {
				if (check == 1000) {
					return;
				}
				setSelection(this, anchorIndex * -2043137107, index, (byte) -50);
			} else {
				setSelection(this, index, index, (byte) -31);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.cj(" + ')');
		}
	}

	boolean attachBufferAlt2(Graphics graphics) {
		boolean notEditable = !editable;
		Buffer3.attach(hintBuffer, graphics, -513243250);
		Buffer3.attach(buffer, graphics, -579389822);
		focused = true;
		boolean attached = notEditable | trySelectAt(923206363 * caretCol, caretCol * 2139851407, -1262171891)
				| setSelection(this, scrollY * -865264909, -886228181 * lastSelect, (byte) -56);
		if (clampScrollPosition(this, -1263842963)) {
			tickBlinkAlt(969351712);
			attached = true;
		}
		return attached;
	}

	public boolean setSelectionAlt(int x, int y, byte check) {
		try {
			boolean changed;
			if (x == inputMode * -571991895) {
				if (check == 126) {
					throw new IllegalStateException();
				}
				if (197343217 * viewY == y) {
					changed = false;
				} else {
					if (check == 126) {
						throw new IllegalStateException();
					}
					changed = true;
				}
			} else {
				changed = true;
			}
			boolean result = changed;
			dragMode = 799673241 * x;
			dragMode = y * -2055284463;
			return result | trySelectAt(923206363 * blinkTicks, scrollX * 2139851407, -527485796);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.aw(" + ')');
		}
	}

	public void moveCaretDownAlt(boolean selecting) {
		if (hasSelection((byte) 36) && !selecting) {
			setCaret(this, Math.max(-2043137107 * selectStart, viewY * 640340333), selecting, (short) 3510);
		} else if (640340333 * dragMode < hintBuffer.contentWidth(-2006712217)) {
			setCaret(this, 1 + 640340333 * scrollX, selecting, (short) -21751);
		}
	}

	public boolean isSpace(byte check) {
		try {
			if (isFocusedStatic(this, (byte) 26)) {
				if (check >= 4) {
					throw new IllegalStateException();
				}
				if (markerRow * -133057269 % 60 < 30) {
					if (check >= 4) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bb(" + ')');
		}
	}

	public boolean isEditableAlt3() {
		return editable;
	}

	public int getSelectStartScaled() {
		return selectStart * -2043137107;
	}

	public void clampScrollAlt(byte check) {
		try {
			inputMode = Math.min(Math.max(0, buffer.contentHeight(733217930) - inputMode * 197343217),
					clickCount * 2139851407 + Buffer3.lineHeight(hintBuffer, 1917156394)) * -1434954641;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bi(" + ')');
		}
	}

	public void handleDragAlt(int x, int y, int check) {
		try {
			if (editable) {
				if (check == -2004055833) {
					throw new IllegalStateException();
				}
				if (isFocusedStatic(this, (byte) 40)) {
					if (check == -2004055833) {
						throw new IllegalStateException();
					}
					int px = x + 923206363 * blinkTicks;
					int py = y + 2139851407 * lastSelect;
					Point offset = getCaretPoint((byte) -123);
					int index = Buffer3.indexAt(hintBuffer, px - ((Integer) offset.first).intValue(),
							py - ((Integer) offset.second).intValue(), (byte) 0);
					switch (-1937188379 * dragMode) {
					case 0:
						setSelection(this, -2043137107 * anchorIndex, index, (byte) -54);
						break;
					case 1:
						selectRange(findWordBoundsStatic(this, 729035921 * blinkTicks, (byte) 0),
								findWordBoundsStatic(this, index, (byte) 0), -2116484115);
						break;
					case 2:
						selectRange(findWordBoundsHint(caretCol * 729035921, (byte) 36), findWordBoundsHint(index, (byte) 91),
								-1809174312);
						break;
					default:
						break;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrapError(runtimeexception, "li.bx(" + ')');
		}
	}

	boolean enforceLimitsAlt() {
		if (!setCursorSilently(-1353531221)) {
			return false;
		}
		boolean changed = false;
		if (this.hintBuffer.getShadowColor(723064118) > caretCol * -1049877453) {
			buffer.deleteRange(405294111 * selectStart, buffer.length(305357154), -1275020628);
			changed = true;
		}
		int maxLines = getRowCount((short) -19579);
		if (buffer.lineCount((byte) 0) > maxLines) {
			int cut = Buffer3.offsetByLines(this.hintBuffer, 0, maxLines, (byte) 27) - 1;
			buffer.deleteRange(cut, buffer.contentHeight(-2031126697), -1942876164);
			changed = true;
		}
		if (changed) {
			int end = clickCount * 640340333;
			int start = 1123580313 * inputMode;
			int height = this.hintBuffer.contentHeight(-578984083);
			if (inputMode * 640340333 > height) {
				end = height;
			}
			if (viewY * -2043137107 > height) {
				start = height;
			}
			setSelection(this, start, end, (byte) -52);
		}
		return changed;
	}
}
