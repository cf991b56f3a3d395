package unnamed;

/**
 * An excerpt of the AmbientSoundSource class: the keyframe-curve sampler, a stray static that
 * reaches the animation curve classes (Track and its solvers, issue 14), not yet in the build. It
 * moves back into AmbientSoundSource.java when those classes come in.
 */
public abstract class AmbientSoundSource {

	// Evaluates the keyframed curve at the given time, extrapolating outside the key range.
	static float evaluateCurve(Track track, float time, int check) {
		try {
			if (track != null) {
				if (check >= -1013737608) {
					throw new IllegalStateException();
				}
				if (track.getKeyCount(1500848338) != 0) {
					// Before the first key, a CONSTANT preMode holds the first key's value and any
					// other mode extrapolates through solveEdge. The mirror rule applies after the
					// last key.
					if (time < track.keys[0].typeId * 157988587) {
						if (check >= -1013737608) {
							throw new IllegalStateException();
						}
						if (Extrapolation.CONSTANT == track.preMode) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							return track.keys[0].originX;
						}
						return PlayerGroup.solveEdge(track, time, true, 1305047681);
					}
					if (time > track.keys[track.getKeyCount(592310505) - 1].typeId * 157988587) {
						if (check >= -1013737608) {
							throw new IllegalStateException();
						}
						if (track.postMode == Extrapolation.CONSTANT) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							return track.keys[track.getKeyCount(439471360) - 1].originX;
						}
						return PlayerGroup.solveEdge(track, time, false, 508625325);
					}
					if (track.constant) {
						if (check >= -1013737608) {
							throw new IllegalStateException();
						}
						return track.keys[0].originX;
					}
					Bounds2 seg = track.findSegment(time, -264126881);
					int flat = 0;
					int stepped = 0;
					if (seg != null) {
						if (check >= -1013737608) {
							throw new IllegalStateException();
						}
						classify: {
							// Zero outgoing tangents make the segment hold its start value.
							if (seg.sizeZ == 0.0F && seg.originY == 0.0F) {
								if (check >= -1013737608) {
									throw new IllegalStateException();
								}
								flat = 1;
							} else {
								// Both outgoing tangents at Float.MAX_VALUE mark a stepped
								// segment. It jumps to the next key's value for any time after the
								// segment start.
								if (Float.MAX_VALUE == seg.sizeZ) {
									if (check >= -1013737608) {
										throw new IllegalStateException();
									}
									if (seg.originY == Float.MAX_VALUE) {
										if (check >= -1013737608) {
											throw new IllegalStateException();
										}
										stepped = 1;
										break classify;
									}
								}
								if (null != seg.next) {
									if (check >= -1013737608) {
										throw new IllegalStateException();
									}
									// Coefficients are rebuilt only while dirty is set and are
									// cached on the track afterwards. Later lookups reuse them
									// until the flag is set again.
									if (track.dirty) {
										if (check >= -1013737608) {
											throw new IllegalStateException();
										}
										float startTime = seg.typeId * 157988587;
										float startValue = seg.originX;
										// Control points sit one third of the way along each
										// tangent. Example: a key at time 0, value 0 with outgoing
										// tangent (3, 6) gives control1 (1, 2).
										float control1Time = 0.33333334F * seg.sizeZ + startTime;
										float control1Value = startValue + 0.33333334F * seg.originY;
										float endTime = seg.next.typeId * 157988587;
										float endValue = seg.next.originX;
										float control2Time = endTime - seg.next.sizeX * 0.33333334F;
										float control2Value = endValue - 0.33333334F * seg.next.sizeY;
										if (track.monotone) {
											float firstTime = control1Time;
											float secondTime = control2Time;
											float firstValue = control1Value;
											float secondValue = control2Value;
											if (null == track) {
												if (check >= -1013737608) {
													throw new IllegalStateException();
												}
											} else {
												float duration = endTime - startTime;
												if (0.0F != duration) {
													float firstOffset = firstTime - startTime;
													float secondOffset = secondTime - startTime;
													float[] solutions = new float[2];
													solutions[0] = firstOffset / duration;
													solutions[1] = secondOffset / duration;
													boolean linearc;
													// Control times at exactly 1/3 and 2/3 make time
													// linear in the curve parameter. The evaluation then
													// uses progress directly and skips the root search.
													if (0.33333334F == solutions[0]) {
														if (check >= -1013737608) {
															throw new IllegalStateException();
														}
														if (0.6666667F == solutions[1]) {
															if (check >= -1013737608) {
																throw new IllegalStateException();
															}
															linearc = true;
														} else {
															linearc = false;
														}
													} else {
														linearc = false;
													}
													track.linear = linearc;
													float originalFirst = solutions[0];
													float originalSecond = solutions[1];
													// Clamping keeps the time curve inside the segment.
													// Each clamp is paired with a value rescale below so
													// the control point stays on its original tangent
													// line.
													if (solutions[0] < 0.0F) {
														if (check >= -1013737608) {
															throw new IllegalStateException();
														}
														solutions[0] = 0.0F;
													}
													if (solutions[1] > 1.0F) {
														if (check >= -1013737608) {
															throw new IllegalStateException();
														}
														solutions[1] = 1.0F;
													}
													if (!(solutions[0] > 1.0F)) {
														if (solutions[1] < -1.0F) {
															if (check >= -1013737608) {
																throw new IllegalStateException();
															}
															CurveMath.normalizeTangents(solutions, 1415596084);
														}
													} else {
														CurveMath.normalizeTangents(solutions, 1415596084);
													}
													if (solutions[0] != originalFirst) {
														float adjustedFirstTime = duration * solutions[0] + startTime;
														if (originalFirst != 0.0F) {
															if (check >= -1013737608) {
																throw new IllegalStateException();
															}
															// Scales the control value's offset by the same
															// ratio as its time. Example: time fraction 0.5
															// clamped to 0.25 halves the offset from startValue.
															firstValue = startValue + solutions[0] * (firstValue - startValue) / originalFirst;
														}
													}
													if (originalSecond != solutions[1]) {
														if (check >= -1013737608) {
															throw new IllegalStateException();
														}
														float adjustedSecondTime = startTime + duration * solutions[1];
														if (1.0F != originalSecond) {
															if (check >= -1013737608) {
																throw new IllegalStateException();
															}
															secondValue = endValue - (1.0F - solutions[1]) * (endValue - secondValue) / (1.0F - originalSecond);
														}
													}
													track.startX = startTime;
													track.endX = endTime;
													float first = solutions[0];
													float second = solutions[1];
													float delta0 = first - 0.0F;
													float delta1 = second - first;
													float delta2 = 1.0F - second;
													// In the monotone layout coefB, coefC and coefD are
													// the t, t² and t³ terms of the normalized time
													// curve. coefA stays 0 so progress can be subtracted
													// from it before root finding. Example: control
													// times 1/3 and 2/3 give coefB 1 and coefC, coefD 0,
													// so x(t) = t.
													float deltaDiff = delta1 - delta0;
													track.coefD = delta2 - delta1 - deltaDiff;
													track.coefC = deltaDiff + deltaDiff + deltaDiff;
													track.coefB = delta0 + delta0 + delta0;
													track.coefA = 0.0F;
													CurveSolver.subdivide(startValue, firstValue, secondValue, endValue, track, 1209959788);
												}
											}
										} else {
											RenderCallback.applyCurve(track, startTime, control1Time, control2Time, endTime, startValue, control1Value, control2Value, endValue, -614181791);
										}
										track.dirty = false;
									}
								} else {
									// The last segment has no next key to interpolate towards, so
									// it holds its value.
									flat = 1;
								}
							}
						}
						if (flat != 0) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							return seg.originX;
						}
						if (stepped != 0) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							if (157988587 * seg.typeId != time) {
								if (check >= -1013737608) {
									throw new IllegalStateException();
								}
								if (seg.next != null) {
									return seg.next.originX;
								}
								if (check >= -1013737608) {
									throw new IllegalStateException();
								}
							}
							return seg.originX;
						}
						if (track.monotone) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							float value;
							if (track == null) {
								if (check >= -1013737608) {
									throw new IllegalStateException();
								}
								value = 0.0F;
							} else {
								float progress;
								// Exact start and end times map straight to 0 and 1, so the
								// division cannot put the endpoints slightly off.
								if (track.startX == time) {
									if (check >= -1013737608) {
										throw new IllegalStateException();
									}
									progress = 0.0F;
								} else if (time == track.endX) {
									if (check >= -1013737608) {
										throw new IllegalStateException();
									}
									progress = 1.0F;
								} else {
									progress = (time - track.startX) / (track.endX - track.startX);
								}
								float parameter;
								if (track.linear) {
									if (check >= -1013737608) {
										throw new IllegalStateException();
									}
									parameter = progress;
								} else {
									float[] coefficients = new float[4];
									coefficients[3] = track.coefD;
									coefficients[2] = track.coefC;
									coefficients[1] = track.coefB;
									coefficients[0] = track.coefA - progress;
									float[] roots = new float[5];
									// The normalized time cubic is solved for its root in [0, 1].
									// Only a single root is accepted; none or several fall back to
									// parameter 0, the start of the segment.
									if (1 == PolynomialSolver.findRoots(coefficients, 3, 0.0F, true, 1.0F, true, roots, -914467756)) {
										if (check >= -1013737608) {
											throw new IllegalStateException();
										}
										parameter = roots[0];
									} else {
										parameter = 0.0F;
									}
								}
								value = track.valueCoefA + (track.valueCoefB + parameter * (parameter * track.valueCoefD + track.valueCoefC)) * parameter;
							}
							return value;
						}
						float value;
						if (track == null) {
							if (check >= -1013737608) {
								throw new IllegalStateException();
							}
							value = 0.0F;
						} else {
							float offset = time - track.startX;
							// In this layout coefD is the constant term and coefA the cubic term,
							// the reverse of the monotone layout. Both layouts share the same
							// fields, so the layout depends on which branch last rebuilt them.
							value = track.coefD + ((track.coefA * offset + track.coefB) * offset + track.coefC) * offset;
						}
						return value;
					}
					return 0.0F;
				}
				if (check >= -1013737608) {
					throw new IllegalStateException();
				}
			}
			return 0.0F;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrapError(e, new StringBuilder().append("dr.ak(").append(')').toString());
		}
	}
}
