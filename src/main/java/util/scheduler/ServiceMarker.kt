/*
 * Marker interface with no members, implemented by SchedulerHolder.
 */
package util.scheduler

interface ServiceMarker
