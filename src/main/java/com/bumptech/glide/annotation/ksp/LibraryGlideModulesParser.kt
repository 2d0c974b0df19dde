/*
 * Turns library Glide module class declarations into LibraryGlideModuleData and drops entries that
 * share a qualified name, warning through the KSP logger when any were dropped.
 */
package com.bumptech.glide.annotation.ksp

import com.google.devtools.ksp.processing.SymbolProcessorEnvironment
import com.google.devtools.ksp.symbol.KSClassDeclaration

internal class LibraryGlideModulesParser(
  private val environment: SymbolProcessorEnvironment,
  private val libraryGlideModules: List<KSClassDeclaration>,
) {

  init {
    // Construction throws IllegalArgumentException on an empty list.
    require(libraryGlideModules.isNotEmpty())
  }

  fun parseUnique(): List<LibraryGlideModuleData> {
    val libraryGlideModuleData =
      libraryGlideModules.map {
        val name = LibraryGlideModuleData.LibraryModuleName(it.qualifiedName!!.asString())
        LibraryGlideModuleData(name, it.containingFile)
      }.toList()

    // associateBy keeps the last entry per name in first-seen order, so [A, B, A] becomes [A, B],
    // with A's second entry kept.
    val filtered = libraryGlideModuleData
      .associateBy { it.name }
      .values
      .toList()

    if (filtered != libraryGlideModuleData) {
      val duplicates = libraryGlideModuleData
        .groupingBy { it.name }
        .eachCount()
        .filter { it.value > 1 }
        .keys
        .toList()

      environment.logger.warn(
        "LibraryGlideModules %s are included more than once, keeping only one!".format(duplicates)
      )
    }
    return filtered
  }
}
