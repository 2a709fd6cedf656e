/*
 * Paginated response whose result list holds Content entries.
 */
package com.weldelix.expcore.model.unity.api

import com.melvaria.tbxcore.model.content.Content

class ContentListResponse: GPaginatedResponse<Content>()
