package com.weldelix.expcore.http.streamadapter.coroutines

import com.tinder.scarlet.Stream
import com.tinder.scarlet.StreamAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Scarlet stream adapter for service methods that return a [Flow]. The Scarlet stream starts when
 * the flow is collected and is disposed when the collection ends.
 */
class CoroutinesStreamAdapterFactory : StreamAdapter.Factory {

    override fun create(type: Type): StreamAdapter<Any, Any> {
        val rawType = (type as? ParameterizedType)?.rawType ?: type
        require(rawType == Flow::class.java) { "$type is not supported by this adapter, only Flow is" }
        return FlowStreamAdapter()
    }

    private class FlowStreamAdapter : StreamAdapter<Any, Any> {
        override fun adapt(stream: Stream<Any>): Any = callbackFlow<Any> {
            val disposable = stream.start(object : Stream.Observer<Any> {
                override fun onNext(data: Any) {
                    trySend(data)
                }

                override fun onError(throwable: Throwable) {
                    close(throwable)
                }

                override fun onComplete() {
                    close()
                }
            })
            awaitClose { disposable.dispose() }
        }
    }
}
