package com.example.zaltevio.presentation.base.baseView.progress

/**
 * Common contract for views that show loading progress.
 */
interface IProgressView {

    /**
     * Скрывает анимированный прогресс для загрузки.
     * Более конкретно это функция, чтобы скрыть и остановить анимацию.
     */
    fun hideProgress()

    /**
     * Изменить состояние видимости и анимированности на основе параметра [isShow].
     */
    fun setProgressState(isShow: Boolean)

    /**
     * Показать и запустить прогресс анимации.
     */
    fun showProgress()

}
