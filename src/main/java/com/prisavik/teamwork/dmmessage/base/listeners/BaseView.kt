package com.prisavik.teamwork.dmmessage.base.listeners

/**
 * Interface representing generic View for presentation in MVP.
 * Every View will be Implementing this one or any other View extending this on per module basis
 */
interface BaseView
