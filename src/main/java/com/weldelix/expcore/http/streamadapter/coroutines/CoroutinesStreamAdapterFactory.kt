package com.weldelix.expcore.http.streamadapter.coroutines

import com.tinder.scarlet.Stream
import com.tinder.scarlet.StreamAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion

/**
 * Scarlet stream adapter for service methods that return a [Flow]. Scarlet drops what the socket
 * receives while nothing is subscribed, and its socket opens as soon as the service is created, so
 * the stream starts when the flow is made: what arrives before the flow is collected is kept for
 * its (single) collector, and the stream is disposed when that collection ends.
 */
class CoroutinesStreamAdapterFactory : StreamAdapter.Factory {

    override fun create(type: Type): StreamAdapter<Any, Any> {
        // A Flow<T> arrives as a ParameterizedType and only its raw type is compared, so any
        // element type is accepted.
        val rawType = (type as? ParameterizedType)?.rawType ?: type
        require(rawType == Flow::class.java) { "$type is not supported by this adapter, only Flow is" }
        return FlowStreamAdapter()
    }

    private class FlowStreamAdapter : StreamAdapter<Any, Any> {
        override fun adapt(stream: Stream<Any>): Any {
            // The channel is UNLIMITED, so trySend never fails for lack of room, however late
            // collection starts.
            val channel = Channel<Any>(Channel.UNLIMITED)
            val disposable = stream.start(object : Stream.Observer<Any> {
                override fun onNext(data: Any) {
                    channel.trySend(data)
                }

                override fun onError(throwable: Throwable) {
                    channel.close(throwable)
                }

                override fun onComplete() {
                    channel.close()
                }
            })
            // consumeAsFlow allows a single collection, and a second collect throws. onCompletion
            // runs on normal end, error and cancellation, so the stream is always disposed.
            return channel.consumeAsFlow().onCompletion { disposable.dispose() }
        }
    }
}
