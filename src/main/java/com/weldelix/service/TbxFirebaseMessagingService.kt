/*
 * Receives push messages and new messaging tokens from Firebase Cloud Messaging, and turns each
 * message that has a notification payload into a system notification. onMessageReceived takes the
 * title, body, image URL and an optional deep link. sendNotification then builds a notification
 * whose tap opens MainActivity, with the deep link as the intent data. Any image is downloaded and
 * attached before the notification is posted. On Android O and later the channel is created the
 * first time it is missing.
 */
package com.weldelix.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.orhanobut.logger.Logger
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.repository.UnityRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.Random

class TbxFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Caches the token first, so it is kept even when no profile is selected yet. It is sent to
     * the server only when a current profile id exists.
     */
    override fun onNewToken(token: String){
        Logger.d("FirebaseMessagingToken: $token")
        PreferencesManager.saveStringOnCache(PreferencesManager.CacheKey.FIREBASE_MESSAGING_TOKEN, token)
        val currentProfileId = ExpRuntimeDataManager.profilesVM.currentProfileId
        currentProfileId?.let {
            UnityRepository.putNotificationToken(token, currentProfileId)
        }

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger.d("PN From: " + remoteMessage.from)

        // Check if message contains a notification payload.
        remoteMessage.notification?.let { notification ->
            Logger.d("PN Notification Title: ${notification.title}, body: ${notification.body}, image: ${notification.imageUrl}")

            Logger.d("PN data payload: ${remoteMessage.data}")
            // Only messages with a notification payload get here, so data-only messages never
            // produce a notification. The deep link is read from the data map under the key
            // deeplink and may be absent.
            val deepLink = remoteMessage.data["deeplink"]

            sendNotification(
                messageBody = notification.body,
                title = notification.title,
                imgSrc = notification.imageUrl?.toString(),
                deepLink = deepLink
            )
        }
    }

    private fun sendNotification(messageBody: String?, title: String?, imgSrc: String? = null, deepLink: String? = null) {
        val intent = Intent(this, MainActivity::class.java)
        // The channel id comes from the package name, so package com.example.app posts to channel
        // com.example.app.android. The same id is used when the channel is created below.
        val channelId = "$packageName.android"
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)

        deepLink?.let {
            val uri: Uri = Uri.parse(deepLink)
            intent.data = uri;
        }

        // API 23 and later get an immutable pending intent. Older versions use the one-shot flag
        // instead, so there the intent can fire only once.
        val pendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
            }
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setSmallIcon(R.drawable.company)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(messageBody)
            )
            .setContentIntent(pendingIntent)

        // If the download fails, the notification is posted without a large icon.
        imgSrc?.let {
            applyImageUrl(notificationBuilder, imgSrc)
        }

        // Replaces the small icon set in the builder chain above. The drawable is chosen by the
        // exact package name or by a case-insensitive match on part of it.
        if (packageName == "com.play.foxSports") {
            notificationBuilder.setSmallIcon(R.drawable.foxsports)
        } else if (packageName.contains("mio", true)) {
            notificationBuilder.setSmallIcon(R.drawable.ic_notif_small)
        } else if (packageName.contains("supercanal", true)) {
            notificationBuilder.setSmallIcon(R.drawable.ic_notif_small)
        } else {
            notificationBuilder.setSmallIcon(R.drawable.company)
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        notificationManager?.let {
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    createNotificationChannel(notificationManager, channelId)
                }
            }

            // nextInt(999) returns 0 to 998, so the id falls between 1 and 999. Successive
            // messages therefore usually show as separate notifications.
            val notificationId = Random().nextInt(999) + 1
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }

    // Downloads the image off the main thread and blocks until it is attached to the notification
    private fun applyImageUrl(builder: NotificationCompat.Builder, imageUrl: String): NotificationCompat.Builder = runBlocking {
        val url = URL(imageUrl)
        val bitmap = withContext(Dispatchers.IO) {
            loadBitmap(url)
        }
        // A null bitmap leaves the builder unchanged.
        bitmap?.let { builder.setLargeIcon(it) }
        builder
    }

    /**
     * Called only when the channel does not exist yet. Apps cannot change a created channel's
     * importance or sound, so edits here only reach devices where the channel is new.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(
        notificationManager: NotificationManager?,
        notificationChannelId: String
    ) {
        val notificationChannelName = "Notification Info"
        val importance = NotificationManager.IMPORTANCE_LOW
        val notificationChannel =
            NotificationChannel(notificationChannelId, notificationChannelName, importance)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()

        notificationChannel.setSound(defaultSoundUri, audioAttributes)
        notificationChannel.description = "Notification Info"
        notificationChannel.setShowBadge(false)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationManager?.createNotificationChannel(notificationChannel)
    }
}
