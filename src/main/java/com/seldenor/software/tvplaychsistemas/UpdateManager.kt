package com.seldenor.software.tvplaychsistemas
