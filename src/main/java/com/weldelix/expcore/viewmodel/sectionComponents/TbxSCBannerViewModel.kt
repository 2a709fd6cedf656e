/*
 * Decides which banner items are visible and which are flagged live-now by checking each item's
 * life, schedule and flight windows against the current time. It also schedules TimerTasks for
 * changes due within the next two hours. Assigning itemList clears the visible list and runs
 * evaluateItems. That pass cancels all pending tasks, evaluates every item through
 * createTimersAndSetTimeRelatedValues and processTimersForSchedule, and queues itself to run again
 * two hours later. Every task is scheduled on mockeableTimer and recorded in timers, the shared
 * state that destroyTimers cancels. Visibility changes reach visibleItemList through
 * viewModelScope coroutines and are then re-sorted to itemList order.
 */
package com.weldelix.expcore.viewmodel.sectionComponents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melvaria.tbxcore.viewmodel.helpers.ListLiveData
import com.weldelix.expcore.extension.DateTimeExtensions.isFromFuture
import com.weldelix.expcore.extension.DateTimeExtensions.isFromPast
import com.weldelix.expcore.util.DateUtils
import com.weldelix.expcore.view.ui.sectionComponents.TbxSCBannerItem

import java.util.Timer
import java.util.TimerTask

import kotlin.concurrent.timerTask

import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.LocalDateTime

class TbxSCBannerViewModel : ViewModel() {

    companion object {
        /**
         * Width of the look-ahead window: changes due within this many hours of now get a timer,
         * and later ones wait for the next reevaluation, which also runs this many hours later.
         */
        private const val LIFE_TOLERANCE_OFFSET_HOURS = 2
        /**
         * Caps self-rescheduling: the counter starts at 0 and is checked before each schedule, so
         * at most five reevaluations are queued, covering about ten hours.
         */
        private const val MAX_REEVALUATION_TIMES_PER_OFFSET_HOURS = 5
    }

    /**
     * Counts the reevaluations run so far; initItems does not reset it, so the cap applies across
     * repeated itemList assignments.
     */
    private var reevaluationCounter = 0

    /**
     * A single Timer runs every task on its own background thread, not the main thread; being a
     * var, it can be replaced before items are set.
     */
    var mockeableTimer = Timer()
    /**
     * The lambda given to ListLiveData matches items by cItem.id.
     */
    var visibleItemList = ListLiveData<TbxSCBannerItem>({ i, j -> i.cItem.id == j.cItem.id })
    var itemList: ArrayList<TbxSCBannerItem>? = null
        set(value) {
            field = value
            // Every assignment, null included, triggers a full evaluation; with null the visible
            // list stays empty and only the reevaluation task is queued, if the cap allows.
            initItems()
        }

    /**
     * Holds every task scheduled on mockeableTimer so that destroyTimers can cancel them as a
     * group.
     */
    var timers = arrayListOf<TimerTask>()

    fun destroyTimers() {
        // Cancelling a task that has already run or is running has no further effect.
        timers.forEach { it.cancel() }
        timers.clear()
    }

    private fun initItems() {
        // Clearing first means items the new evaluation does not add stay hidden.
        visibleItemList.clearList()
        evaluateItems()
    }

    private fun evaluateItems() {
        // Cancels earlier tasks, including the pending reevaluation, so each pass starts from an
        // empty timer set and no change is scheduled twice.
        destroyTimers()

        itemList?.forEach { createTimersAndSetTimeRelatedValues(it) }
        if (reevaluationCounter < MAX_REEVALUATION_TIMES_PER_OFFSET_HOURS) {
            // Example: a pass at 10:00 queues the next one for 12:00; toDate converts using the
            // default time zone.
            val reevaluationDate = LocalDateTime().plusHours(LIFE_TOLERANCE_OFFSET_HOURS).toDate()
            object: TimerTask() {
                override fun run() {
                    // Runs on the Timer thread; because the counter is incremented before
                    // recursing, the pass that runs when it reaches 5 schedules no further
                    // reevaluation.
                    reevaluationCounter++
                    evaluateItems()
                }
            }.let {
                mockeableTimer.schedule(it, reevaluationDate)
                timers.add(it)
            }
        }
    }

    private fun createTimersAndSetTimeRelatedValues(item: TbxSCBannerItem) {
        // Missing or unparseable life bounds become null, which selects one of the branches below.
        val lifeStartDate = DateUtils.getApiDateTime(item.cItem.life?.start)?.toLocalDateTime()
        val lifeEndDate = DateUtils.getApiDateTime(item.cItem.life?.end)?.toLocalDateTime()

        val now = LocalDateTime()
        val nowPlusOffset = LocalDateTime().plusHours(LIFE_TOLERANCE_OFFSET_HOURS)

        // The result is true only when the item should be visible now; every other branch only
        // schedules future show, hide or live tasks and yields false.
        val continueScheduleCheck =  when {
            lifeStartDate != null && lifeEndDate != null -> {
                when {
                    DateUtils.isWithinInterval(lifeStartDate, lifeEndDate, now) -> processTimersForSchedule(item, false)
                    // The life window opens within two hours; offset mode of
                    // processTimersForSchedule only sets timers and always returns false.
                    DateUtils.isWithinInterval(lifeStartDate, lifeEndDate, nowPlusOffset) -> processTimersForSchedule(item, true)
                    else -> false
                }
            }
            lifeStartDate != null -> {
                when {
                    lifeStartDate.isFromPast -> processTimersForSchedule(item,false)
                    // The start falls within the next two hours. Example: at 10:00 a start of
                    // 11:30 passes because 12:00 is after it, while a start of 13:00 goes to else
                    // and waits for a later pass.
                    nowPlusOffset.isAfter(lifeStartDate) -> {
                        if (item.cItem.schedule?.start.isNullOrBlank().not() && item.cItem.schedule?.end.isNullOrBlank().not()) {
                                processTimersForSchedule(item, true)
                                false
                        } else {
                            timerTask { changeItemVisibility(item, true) }.let {
                                mockeableTimer.schedule(it, lifeStartDate.toDate())
                                timers.add(it)
                            }
                            false
                        }
                    }
                    else -> false
                }
            }
            // With no life bounds at all, only the daily schedule decides.
            lifeEndDate == null -> processTimersForSchedule(item, false)
            // An end that is still ahead is treated like an open-ended window.
            lifeEndDate.isFromFuture -> processTimersForSchedule(item, false)
            nowPlusOffset.isBefore(lifeEndDate) -> {
                if (item.cItem.schedule?.start.isNullOrBlank().not() && item.cItem.schedule?.end.isNullOrBlank().not()) {
                    processTimersForSchedule(item, true)
                } else {
                    timerTask { changeItemLiveNowStatus(item, false) }.let {
                        mockeableTimer.schedule(it, lifeEndDate.toDate())
                        timers.add(it)
                    }
                }
                false
            }
            else -> false
        }

        if (continueScheduleCheck) {
            // The flight window only sets isLiveNow, and only for items that are visible now.
            val flightStartDate = DateUtils.getApiDateTime(item.cItem.flight?.start)?.toLocalDateTime()
            val flightEndDate = DateUtils.getApiDateTime(item.cItem.flight?.end)?.toLocalDateTime()

            var resolvedLivenowCondition: Boolean? = when {
                flightStartDate != null && flightEndDate != null -> {
                     when {
                        DateUtils.isWithinInterval(flightStartDate, flightEndDate, now) -> {
                            // The live flag is cleared at the flight end only if that end falls
                            // within two hours; later ends are handled by a future pass.
                            if (flightEndDate.isHappenDuringTheToleranceOffset()) {
                                timerTask { changeItemLiveNowStatus(item, false) }.let {
                                    mockeableTimer.schedule(it, flightEndDate.toDate())
                                    timers.add(it)
                                }
                            }
                            true
                        }
                        // The flight starts within two hours: the item is not live yet, and timers
                        // switch it on at the start and off at the end when those fall within the
                        // window.
                        DateUtils.isWithinInterval(flightStartDate, flightEndDate, now.plusHours(LIFE_TOLERANCE_OFFSET_HOURS)) -> {
                            if (flightStartDate.isHappenDuringTheToleranceOffset()) {
                                timerTask { changeItemLiveNowStatus(item, true) }.let {
                                    mockeableTimer.schedule(it, flightStartDate.toDate())
                                    timers.add(it)
                                }
                            }
                            if (flightEndDate.isHappenDuringTheToleranceOffset()) {
                                timerTask { changeItemLiveNowStatus(item, false) }.let {
                                    mockeableTimer.schedule(it, flightEndDate.toDate())
                                    timers.add(it)
                                }
                            }
                            false
                        }
                        else -> false
                    }
                }
                else -> null
            }
            // Missing flight bounds leave the item not live.
            resolvedLivenowCondition =  resolvedLivenowCondition ?: false
            item.isLiveNow = resolvedLivenowCondition

            when(continueScheduleCheck) {
                // Inside this block continueScheduleCheck is true, so the item is added.
                true -> visibleItemList.setValue(ListLiveData.Action.ADD, item)
                false -> visibleItemList.setValue(ListLiveData.Action.REMOVE, item)
            }
        }
    }

    /**
     * @return Boolean: Whether to proceed or not
     */
    private fun processTimersForSchedule(item: TbxSCBannerItem, withOffset: Boolean): Boolean {
        // Parsed schedule bounds; an end earlier than the start means the window crosses midnight,
        // so 22:00–02:00 becomes 22:00 today to 02:00 the next day.
        val schedules = (DateUtils.getLocal24HourMinFormat(item.cItem.schedule?.start) to DateUtils.getLocal24HourMinFormat(item.cItem.schedule?.end)).let {
            when {
                it.first != null && it.second != null -> if (it.second!!.isBefore(it.first)) it.first to addDayToEndSchedule(it.second!!) else it
                else -> it
            }
        }
        if (withOffset) {
            // the shifted values are not kept
            schedules.first?.plusHours(LIFE_TOLERANCE_OFFSET_HOURS)
            schedules.second?.plusHours(LIFE_TOLERANCE_OFFSET_HOURS)
        }
        var continueScheduleCheck = schedules.let {
            val startSchedule = it.first
            val endSchedule = it.second

            // With both bounds, being inside the window outside offset mode returns true;
            // otherwise only timers are set and false is returned.
            if (startSchedule != null && endSchedule != null) {
                when {
                    withOffset.not() && DateUtils.isWithinInterval(startSchedule, endSchedule, LocalDateTime()) -> {
                        //ya paso el inicio, se programa el timer para ocultarse:
                        if (endSchedule.isHappenDuringTheToleranceOffset()) {
                            timerTask { changeItemVisibility(item, false) }.let {
                                mockeableTimer.schedule(it, endSchedule.toDate())
                                timers.add(it)
                            }
                        }
                        true
                    }
                    else -> {
                        //todavia no se paso el inicio, en base a eso se programan los timers para mostrar y ocultar
                        if (startSchedule.isHappenDuringTheToleranceOffset()) {
                            timerTask { changeItemVisibility(item, true) }.let {
                                mockeableTimer.schedule(it, startSchedule.toDate())
                                timers.add(it)
                            }
                            // The hide timer is nested under the show timer, so it is scheduled
                            // only when the start also falls within the window.
                            if (endSchedule.isHappenDuringTheToleranceOffset()) {
                                timerTask { changeItemVisibility(item, false) }.let {
                                    mockeableTimer.schedule(it, endSchedule.toDate())
                                    timers.add(it)
                                }
                            }
                        }
                        false
                    }
                }
            } else null
        }
        // null means a schedule bound is missing, and the item then follows its life bounds
        // instead.
        if (continueScheduleCheck == null) {
            val start = schedules.first
            val end = schedules.second

            if (start == null || end == null) {
                if (withOffset) {
                    // In offset mode the item is shown at its life start; an unparseable start
                    // schedules nothing, and the result is false.
                    DateUtils.getApiDateTime(item.cItem.life?.start)?.toLocalDateTime()?.also { startDate ->
                        timerTask { changeItemVisibility(item, true) }.let {
                            mockeableTimer.schedule(it, startDate.toDate())
                            timers.add(it)
                        }
                    }
                    continueScheduleCheck = false
                } else {
                    // Otherwise the item is visible now, and a hide timer is added when the life
                    // end comes before now plus two hours; at 10:00, an end of 11:00 hides it at
                    // 11:00.
                    DateUtils.getApiDateTime(item.cItem.life?.end)?.toLocalDateTime()?.also { endDate ->
                        if (LocalDateTime().plusHours(LIFE_TOLERANCE_OFFSET_HOURS).isAfter(endDate)) {
                            timerTask { changeItemVisibility(item, false) }.let {
                                mockeableTimer.schedule(it, endDate.toDate())
                                timers.add(it)
                            }
                        }
                    }
                    continueScheduleCheck = true
                }
            }
        }

        // After the null branch the value is always set, so the fallback only satisfies the
        // nullable type.
        return continueScheduleCheck ?: false
    }

    private fun addDayToEndSchedule(endSchedule: LocalDateTime) : LocalDateTime{
        // Joda LocalDateTime is immutable, so this returns a new instance.
        return endSchedule.plusDays(1)
    }

    /**
     * True when the time lies within now to now plus two hours, as judged by
     * DateUtils.isWithinInterval; past times and null give false and so get no timer.
     */
    private fun LocalDateTime?.isHappenDuringTheToleranceOffset() : Boolean {
        if (this == null) return false
        val today = DateTime.now().toLocalDateTime()
        return DateUtils.isWithinInterval(
            today,
            today.plusHours(LIFE_TOLERANCE_OFFSET_HOURS),
            this
        )
    }

    private fun changeItemVisibility(item: TbxSCBannerItem, visible: Boolean) {
        when(visible) {
            // Timer tasks run on the Timer thread, so list updates are launched on viewModelScope,
            // which uses the main dispatcher and is cancelled when the ViewModel is cleared.
            true -> viewModelScope.launch {
                visibleItemList.setValue(ListLiveData.Action.ADD, item)
                sortItemsListToMatchInitialOrder()
            }
            false -> viewModelScope.launch { visibleItemList.setValue(ListLiveData.Action.REMOVE, item) }
        }
    }

    private fun sortItemsListToMatchInitialOrder() {
        // Rebuilds the list in itemList order, keeping only elements found in currentList by
        // equals and reusing those instances; anything not in itemList is dropped.
        val currentList = visibleItemList.currentList
        visibleItemList.currentList = arrayListOf<TbxSCBannerItem>().also { newList -> itemList?.forEach { item -> if (currentList.contains(item)) newList.add(currentList[currentList.indexOf(item)]) } }
    }

    private fun changeItemLiveNowStatus(item: TbxSCBannerItem, isLiveNow: Boolean) {
        // Mutates the flag in place on the visible instance with the same id, directly from the
        // Timer thread; if the item is not visible, nothing changes.
        visibleItemList.currentList.firstOrNull { it.cItem.id == item.cItem.id }?.isLiveNow = isLiveNow
    }
}
