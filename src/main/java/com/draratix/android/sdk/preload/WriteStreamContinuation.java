/*
 * Copies an input stream into a new preload disk cache entry from a coroutine and reports whether
 * the entry was written. After the availability check (label 1 marks the resume from it), it opens
 * an editor for the key. It copies bytes through a buffered stream into value 0 until the input
 * ends or the coroutine stops being active, then commits and asks the cache whether the entry was
 * lost. The input stream is closed on every outcome. The labelled blocks send an Exception to
 * abort-and-false, while any other Throwable leads to one last commit attempt.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.utility.DraraTixLog;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import obfuse.NPStringFog;

public final class WriteStreamContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
	public final PreloadCache preloadCache;
	public final InputStream stream;
	public final String key;
	/**
	 * Holds the CoroutineScope passed to invoke or create; it is read back when the body starts or
	 * resumes so the copy loop can test for cancellation.
	 */
	public Object scope;

	public int label;

	public WriteStreamContinuation(PreloadCache cache, InputStream inputStream, String key, Continuation<? super WriteStreamContinuation> completion) {
		super(2, (Continuation) completion);
		preloadCache = cache;
		stream = inputStream;
		this.key = key;
	}

	@Override // Function2
	public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Boolean> completion) {
		WriteStreamContinuation writeStreamContinuation = new WriteStreamContinuation(preloadCache, stream, key, (Continuation) completion);
		writeStreamContinuation.scope = coroutineScope;
		return writeStreamContinuation.invokeSuspend(Unit.INSTANCE);
	}

	@Override // BaseContinuationImpl
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		WriteStreamContinuation writeStreamContinuation = new WriteStreamContinuation(preloadCache, stream, key, (Continuation) completion);
		writeStreamContinuation.scope = value;
		return (Continuation<Unit>) (Continuation) writeStreamContinuation;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		try {
			// Message prefix reused when cleanup on either the abort path or the commit path
			// throws.
			String commitFailureMessage = NPStringFog.decode("");
			Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
			int state = label;
			CoroutineScope coroutineScope;
			if (state != 0) {
				if (state != 1) {
					throw new IllegalStateException(NPStringFog.decode(""));
				}
				coroutineScope = (CoroutineScope) scope;
				ResultKt.throwOnFailure(result);
			} else {
				ResultKt.throwOnFailure(result);
				coroutineScope = (CoroutineScope) scope;
				scope = coroutineScope;
				this.label = 1;
				result = preloadCache.isCacheAvailable(this);
				if (result == suspended) {
					return suspended;
				}
			}
			if (!((Boolean) result).booleanValue()) {
				// Unavailable cache: close the input and report false without creating an entry.
				stream.close();
				return Boxing.boxBoolean(false);
			}
			InputStream inputStream = stream;
			String entryKey = key;
			DiskLruCache.Editor editor = null;
			// Rethrown once the input stream has been closed with it.
			Throwable closeError;
			closing:
			{
				// Errors, and anything thrown while reporting a failed write.
				Throwable fatal;
				unexpected:
				{
					Exception failure;
					writeFailed:
					{
						try {
							DiskLruCache diskCache = preloadCache.diskCache;
							editor = diskCache == null ? null : diskCache.edit(entryKey);
						} catch (Exception e) {
							failure = e;
							break writeFailed;
						} catch (Throwable t) {
							fatal = t;
							break unexpected;
						}
						// A null editor, from a null disk cache or from edit returning null, ends
						// with false after closing the input.
						if (editor == null) {
							CloseableKt.closeFinally(inputStream, null);
							return Boxing.boxBoolean(false);
						}
						OutputStream outputStream;
						try {
							outputStream = new BufferedOutputStream(editor.newOutputStream(0));
						} catch (Exception e) {
							failure = e;
							break writeFailed;
						} catch (Throwable t) {
							fatal = t;
							break unexpected;
						}
						Boolean copied;
						try {
							// Copying stops once the coroutine is no longer active.
							Function0<Boolean> cancelled = () -> !CoroutineScopeKt.isActive(coroutineScope);
							Intrinsics.checkNotNullParameter(inputStream, NPStringFog.decode(""));
							Intrinsics.checkNotNullParameter(outputStream, NPStringFog.decode(""));
							Intrinsics.checkNotNullParameter(cancelled, NPStringFog.decode(""));
							// Copies in chunks of DEFAULT_BUFFER_SIZE bytes (8192). A chunk is
							// written only if the coroutine is still active after it was read, so
							// the chunk read when cancellation is noticed is dropped.
							byte[] buffer = new byte[ConstantsKt.DEFAULT_BUFFER_SIZE];
							while (true) {
								int read = inputStream.read(buffer);
								if (read < 0 || cancelled.invoke()) {
									break;
								}
								outputStream.write(buffer, 0, read);
							}
							// A copy that stopped on cancellation is still closed and committed
							// below, but the method returns false because the result is the
							// scope's activity at this moment.
							copied = Boxing.boxBoolean(CoroutineScopeKt.isActive(coroutineScope));
						} catch (Throwable t) {
							try {
								// Closes the output with the failure attached, then rethrows it so
								// the catches below sort it into Exception or other Throwable.
								CloseableKt.closeFinally(outputStream, t);
								throw t;
							} catch (Exception e) {
								failure = e;
								break writeFailed;
							} catch (Throwable rethrown) {
								fatal = rethrown;
								break unexpected;
							}
						}
						try {
							CloseableKt.closeFinally(outputStream, null);
						} catch (Exception e) {
							failure = e;
							break writeFailed;
						} catch (Throwable t) {
							fatal = t;
							break unexpected;
						}
						boolean hasErrors;
						try {
							editor.commit();
							// lostEntry is asked only after the commit; a true answer is logged
							// with the key and turns the result into false.
							hasErrors = preloadCache.lostEntry(entryKey);
							if (hasErrors) {
								DraraTixLog.e(Intrinsics.stringPlus("", (Object) entryKey));
							}
						} catch (Throwable t) {
							closeError = t;
							break closing;
						}
						CloseableKt.closeFinally(inputStream, null);
						return hasErrors ? Boxing.boxBoolean(false) : copied;
					}
					// Exception path: log the message, abort the edit, check lostEntry, then
					// report false.
					try {
						DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), (Object) failure.getMessage()));
					} catch (Throwable t) {
						fatal = t;
						break unexpected;
					}
					try {
						try {
							if (editor != null) {
								editor.abort();
							}
							if (editor != null && preloadCache.lostEntry(entryKey)) {
								DraraTixLog.e(Intrinsics.stringPlus("", (Object) entryKey));
							}
						} catch (Exception e) {
							// If abort or the lostEntry check throws, abort is tried once more and
							// any IOException from that second try is ignored.
							DraraTixLog.e(Intrinsics.stringPlus(commitFailureMessage, (Object) e.getMessage()));
							if (editor != null) {
								try {
									editor.abort();
								} catch (IOException ignored) {
								}
							}
						}
					} catch (Throwable t) {
						closeError = t;
						break closing;
					}
					CloseableKt.closeFinally(inputStream, null);
					return Boxing.boxBoolean(false);
				}
				// A commit that fails or reports errors ends with false instead of the pending throwable.
				swallowed:
				{
					try {
						try {
							if (editor != null) {
								editor.commit();
							}
							if (editor != null && preloadCache.lostEntry(entryKey)) {
								DraraTixLog.e(Intrinsics.stringPlus("", (Object) entryKey));
								break swallowed;
							}
						} catch (Exception e) {
							DraraTixLog.e(Intrinsics.stringPlus(commitFailureMessage, (Object) e.getMessage()));
							if (editor != null) {
								try {
									editor.abort();
								} catch (IOException ignored) {
								}
							}
							break swallowed;
						}
						// When the commit succeeded and no entry was lost, the original throwable
						// is rethrown and caught just below, so it leaves through closeError.
						throw fatal;
					} catch (Throwable t) {
						closeError = t;
						break closing;
					}
				}
				CloseableKt.closeFinally(inputStream, null);
				return Boxing.boxBoolean(false);
			}
			try {
				// The input is closed with closeError attached as the suppressed cause, and
				// closeError then propagates to the caller.
				throw closeError;
			} finally {
				CloseableKt.closeFinally(inputStream, closeError);
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	// Lets checked exceptions from the cache and the streams pass without being declared.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
