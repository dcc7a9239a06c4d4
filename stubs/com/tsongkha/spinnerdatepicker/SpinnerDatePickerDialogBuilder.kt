/*
 * Stand-in for SpinnerDatePicker, which no registry serves: hands the dialog on to
 * android.app.DatePickerDialog, which always shows the title and the day.
 */
package com.tsongkha.spinnerdatepicker

import android.app.DatePickerDialog
import android.content.Context
import java.util.GregorianCalendar

class SpinnerDatePickerDialogBuilder {

    private lateinit var context: Context
    private var callback: DatePickerDialog.OnDateSetListener? = null
    private var theme = 0
    private var defaultDate = intArrayOf(0, 0, 0)
    private var minDate = 0L
    private var maxDate = 0L

    fun context(context: Context) = apply { this.context = context }

    fun callback(callback: DatePickerDialog.OnDateSetListener) = apply { this.callback = callback }

    fun spinnerTheme(theme: Int) = apply { this.theme = theme }

    fun showTitle(showTitle: Boolean) = this

    fun showDaySpinner(showDaySpinner: Boolean) = this

    fun defaultDate(year: Int, month: Int, day: Int) = apply { defaultDate = intArrayOf(year, month, day) }

    fun minDate(year: Int, month: Int, day: Int) = apply { minDate = GregorianCalendar(year, month, day).timeInMillis }

    fun maxDate(year: Int, month: Int, day: Int) = apply { maxDate = GregorianCalendar(year, month, day).timeInMillis }

    /**
     * The spinnerTheme value is passed here as the whole dialog's theme, whereas the library keeps
     * a separate dialog theme and applies spinnerTheme only to its number spinners.
     */
    fun build() = DatePickerDialog(context, theme, callback, defaultDate[0], defaultDate[1], defaultDate[2]).apply {
        datePicker.minDate = minDate
        datePicker.maxDate = maxDate
    }
}
