/*
 * Merges a wrapper's comma-separated blocked ad categories into a copy of a macro context, leaving
 * the context passed in unchanged.
 */
package com.obleno.core.result

import com.ad.core.adFetcher.model.Wrapper
import com.ad.core.macro.MacroContext
import com.obleno.common.Utils

class BlockedCategoryMerger {

    // Returns a copy of the context with the wrapper's blocked categories added, or the original context if nothing to add
    internal fun addBlockedAdCategories(macroContext: MacroContext, wrapper: Wrapper?): MacroContext {
        // If the deep copy comes back null, control falls through and the original context is
        // returned.
        Utils.deepCopy(macroContext)?.let { updatedMacroContext ->
            if (wrapper != null) {
                wrapper.blockedAdCategories?.let { blockedAdCategories ->
                    val extensionCategories = blockedAdCategories.mapNotNull { category ->
                        category.value?.split(",")
                            ?.map { it.trim()}
                            ?.filter { it.isNotEmpty()}
                    }
                    // Context categories come first and wrapper ones after, so distinct() keeps
                    // first occurrences: context [A] with wrapper value "B, A,," gives [A, B].
                    val newBlockedAdCategories = extensionCategories.flatten().let { categories ->
                        mutableListOf<String>().apply {
                            updatedMacroContext.blockedAdCategories?.let { blockedCategories ->
                                addAll(blockedCategories)
                            }
                            addAll(categories)
                        }
                    }
                    updatedMacroContext.blockedAdCategories = newBlockedAdCategories.distinct()
                    // A copy is returned whenever the wrapper has a blocked-category list, even an
                    // empty one.
                    return updatedMacroContext
                }
            }
        }
        // Reached when the wrapper or its list is null, or the copy failed.
        return macroContext
    }
}
