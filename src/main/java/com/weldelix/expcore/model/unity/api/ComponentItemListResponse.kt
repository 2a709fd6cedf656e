/*
 * Paginated response whose result list holds ComponentItem entries.
 */
package com.weldelix.expcore.model.unity.api

import com.weldelix.expcore.model.unity.ComponentItem

class ComponentItemListResponse: GPaginatedResponse<ComponentItem>()
