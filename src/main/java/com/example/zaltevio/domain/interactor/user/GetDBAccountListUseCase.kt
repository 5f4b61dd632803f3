/*
 * Marker interface that declares no members, so implementers take on no contract.
 */
package com.example.zaltevio.domain.interactor.user

interface GetDBAccountListUseCase
